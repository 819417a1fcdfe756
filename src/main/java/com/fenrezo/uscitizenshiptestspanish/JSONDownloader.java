/*
 * Downloads a ZIP archive over HTTP with OkHttp, writes it to a temporary file in the app cache,
 * extracts the first entry whose name ends in ".json" and stores its text in SharedPreferences
 * under a file name and key given by the caller. Results reach the caller only through
 * ZipDownloadCallback, which runs on OkHttp's background thread rather than the main thread. The
 * two getters later read the same file and key back and parse the text with Gson into a list, so
 * they return null until a download for that pair has succeeded.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JSONDownloader {

    /**
     * Used both for the cache directory (temporary ZIP and extracted JSON) and for opening
     * SharedPreferences, so it is needed for the whole life of this object.
     */
    private final Context context;

    public JSONDownloader(Context context) {
        this.context = context;
    }

    /**
     * Downloads a ZIP file from the given URL, extracts its JSON content, and saves it to SharedPreferences.
     *
     * @param url          URL of the ZIP file
     * @param fileName     Filename to save data in SharedPreferences
     * @param password     Password for the ZIP file
     * @param jsonKeyName  Key name to store the JSON data in SharedPreferences
     * @param callback     Callback for success or failure
     */
    public void downloadAndProcessZipFile(String url, final String fileName, final String password,
                                          final String jsonKeyName, final ZipDownloadCallback callback) {
        // A new client is built on every call; enqueue runs the request asynchronously, so this
        // method returns before any callback fires.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers transport failures such as an unreachable host or a timeout; the URL is
                // included so the message identifies which download failed.
                callback.onFailure("Failed to download ZIP file from " + url + ": " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses skip extraction entirely, so a 404 is reported as "Server
                // returned error: 404".
                if (response.isSuccessful()) {
                    File zipFile = null;
                    try {
                        // The whole body is held in memory before writing; errors reading it or
                        // writing the temp file are reported through callback.onFailure too.
                        byte[] zipBytes = response.body().bytes();
                        zipFile = saveZipFileTemporarily(zipBytes);
                        String jsonContent = unzipAndExtractJson(zipFile, password);
                        // Null means the archive had no ".json" entry; an empty JSON file yields
                        // "" and still counts as success.
                        if (jsonContent != null) {
                            saveToSharedPreferences(fileName, jsonKeyName, jsonContent);
                            callback.onSuccess(fileName, jsonKeyName, jsonContent);
                        } else {
                            callback.onFailure("Failed to extract JSON from ZIP file.");
                        }
                    } catch (Exception e) {
                        callback.onFailure("Error while processing ZIP file: " + e.getMessage());
                    } finally {
                        // Runs on success and on error so the temporary ZIP never outlives the
                        // request; the extracted JSON file in the cache directory is not removed
                        // here.
                        if (zipFile != null && zipFile.exists()) zipFile.delete();
                    }
                } else {
                    response.close();
                    callback.onFailure("Server returned error: " + response.code());
                }
            }
        });
    }

    /**
     * Saves the ZIP file to a temporary directory.
     *
     * @param zipBytes Byte array of the ZIP file content
     * @return The saved ZIP file
     * @throws IOException if an error occurs during file saving
     */
    private File saveZipFileTemporarily(byte[] zipBytes) throws IOException {
        // createTempFile adds a unique part to the "temp_zip" prefix, so concurrent downloads
        // write to separate files.
        File zipFile = File.createTempFile("temp_zip", ".zip", context.getCacheDir());
        FileOutputStream fos = new FileOutputStream(zipFile);
        try {
            fos.write(zipBytes);
        } finally {
            fos.close();
        }
        return zipFile;
    }

    /**
     * Unzips the ZIP file and extracts the first JSON file found.
     *
     * @param zipFile  The ZIP file
     * @param password The password for the ZIP file
     * @return JSON content as a string, or null if the ZIP file contains no JSON file
     * @throws IOException if reading the extracted file fails
     * @throws ZipException if the ZIP file cannot be read or extracted
     */
    private String unzipAndExtractJson(File zipFile, String password) throws IOException, ZipException {
        ZipFile zip = new ZipFile(zipFile);
        // The password is read only for encrypted archives; a null password there throws from
        // toCharArray, and the catch in onResponse reports it.
        if (zip.isEncrypted()) {
            zip.setPassword(password.toCharArray());
        }

        // Entries are scanned in header order and only the first match is used; the suffix test is
        // case-sensitive, so "data.JSON" is skipped.
        for (FileHeader header : zip.getFileHeaders()) {
            if (header.getFileName().endsWith(".json")) {
                File jsonFile = new File(context.getCacheDir(), header.getFileName());
                // An entry name such as "../x.json" resolves outside the cache directory and is
                // rejected before anything is written.
                if (!isInsideDirectory(context.getCacheDir(), jsonFile)) {
                    throw new ZipException("Invalid entry name in ZIP file: " + header.getFileName());
                }
                // The entry is written under the destination using its full name inside the ZIP
                zip.extractFile(header, context.getCacheDir().getPath());
                // Reads the same path extractFile wrote to, since both combine the cache directory
                // with the full entry name.
                return readFileAsString(jsonFile);
            }
        }
        return null;
    }

    /**
     * Canonical paths resolve ".." and symbolic links; the trailing separator keeps a sibling such
     * as "/data/cache2/a.json" from matching base "/data/cache".
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    /**
     * Reads a file and converts its content to a string.
     *
     * @param file The file to read
     * @return String representation of the file content
     * @throws IOException if the file cannot be read
     */
    private String readFileAsString(File file) throws IOException {
        StringBuilder content = new StringBuilder();
        FileInputStream fis = new FileInputStream(file);
        // Uses the platform default charset, and readLine drops line breaks, so lines are joined
        // without newlines.
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } finally {
            reader.close();
            fis.close();
        }
        return content.toString();
    }

    /**
     * Saves the extracted JSON data to SharedPreferences.
     *
     * @param fileName The name of the SharedPreferences file
     * @param key      The key under which the JSON string will be stored
     * @param jsonData The JSON data
     */
    private void saveToSharedPreferences(String fileName, String key, String jsonData) {
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, jsonData);
        // apply updates the in-memory copy at once and writes to disk later, so the onSuccess call
        // and the getters in this process already see the new value.
        editor.apply();
    }

    /**
     * Callback interface to handle success or failure of the ZIP download and JSON extraction.
     */
    public interface ZipDownloadCallback {
        /**
         * fileName and key echo the download arguments so the caller can pass them straight to the
         * getters.
         */
        void onSuccess(String fileName, String key, String jsonContent);
        void onFailure(String errorMessage);
    }

    /**
     * Retrieves stored State Official Data from SharedPreferences.
     *
     * @param fileName Name of the SharedPreferences file
     * @param key      Key used to retrieve the JSON string
     * @return List of StateData objects or null if not found
     */
    public List<StateData> getStoredStateOfficialData(String fileName, String key) {
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A null default separates a missing key from a stored value.
        String jsonData = prefs.getString(key, null);
        if (jsonData != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds StateData
            // elements instead of generic maps.
            Type listType = new TypeToken<List<StateData>>() {}.getType();
            // Malformed text makes Gson throw JsonSyntaxException; the stored JSON must be an
            // array for a list to come back.
            return gson.fromJson(jsonData, listType);
        }
        return null;
    }

    /**
     * Retrieves stored Federal Official Data from SharedPreferences.
     *
     * @param fileName Name of the SharedPreferences file
     * @param key      Key used to retrieve the JSON string
     * @return List of FederalData objects or null if not found
     */
    public List<FederalData> getStoredFederalOfficialData(String fileName, String key) {
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String jsonData = prefs.getString(key, null);
        if (jsonData != null) {
            Gson gson = new Gson();
            // Same lookup as the state getter, differing only in the FederalData element type.
            Type listType = new TypeToken<List<FederalData>>() {}.getType();
            return gson.fromJson(jsonData, listType);
        }
        return null;
    }
}
