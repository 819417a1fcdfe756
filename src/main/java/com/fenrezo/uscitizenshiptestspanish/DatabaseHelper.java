/*
 * Owns the app's one SQLite file. It ships prefilled as assets/database.db with the tables of both
 * exams (flashcards and starred_table for the older one, flashcards_new and starred_table_new for
 * 2025); createDataBase copies it into the database path on first run and leaves an existing copy,
 * with its stars, alone. Every open goes through createDataBase first, so a screen that asks for
 * the database before the menu's background setup ends waits for the copy instead of getting an
 * empty file.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "database.db";
    /**
     * Equals the user_version stored in the bundled file, so opening the copy calls neither
     * onCreate nor onUpgrade.
     */
    private static final int DB_VERSION = 1;

    private static DatabaseHelper sInstance;
    private final Context myContext;

    public static synchronized DatabaseHelper getInstance(Context context) {
        // The application context outlives the activity that first asks.
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        myContext = context;
    }

    // Copies the bundled database unless a copy is already in place.
    public synchronized void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        File tmpFile = new File(dbFile.getPath() + ".tmp");
        InputStream in = myContext.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(tmpFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            out.close();
        }
        // Renamed only when whole, so an interrupted copy is made again on the next run.
        if (!tmpFile.renameTo(dbFile)) {
            throw new IOException("Unable to move " + tmpFile + " to " + dbFile);
        }
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        copyIfMissing();
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        copyIfMissing();
        return super.getWritableDatabase();
    }

    private void copyIfMissing() {
        try {
            createDataBase();
        } catch (IOException e) {
            throw new SQLiteException("Unable to create database", e);
        }
    }

    // The tables come with the bundled file.
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
