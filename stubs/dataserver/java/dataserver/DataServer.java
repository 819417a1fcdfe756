/*
 * Stand-in for the app's data server (https://data.example/sdata/), which can't be had here. It
 * serves the two downloads StateSettings asks for, each a ZIP with one .json entry encrypted with
 * the password the app holds, built on every request from the datasets beside this folder:
 * merged.zip from states.json (the states of state_arrays, in its order) and f_merged.zip from
 * federal.json. The officials in them are sample data. Any other path gets 404.
 *
 * Run it with: mvn -q test-compile exec:java@dataserver   (serves http://127.0.0.1:8080/sdata/)
 */
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DataServer {

    static final String PASSWORD = "ZIP_PASSWORD_PLACEHOLDER";

    private final HttpServer server;

    /** Serves the datasets in dataDir on 127.0.0.1 at the given port (0 picks a free one). */
    public DataServer(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/sdata/merged.zip")) {
                    send(exchange, 200, zip(new File(dataDir, "states.json")));
                } else if (path.equals("/sdata/f_merged.zip")) {
                    send(exchange, 200, zip(new File(dataDir, "federal.json")));
                } else {
                    send(exchange, 404, "Not found".getBytes("UTF-8"));
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** The address the app's dataServer setting takes, e.g. http://127.0.0.1:8080/sdata/. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdata/";
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] zip(File json) throws IOException {
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        parameters.setFileNameInZip(json.getName());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, PASSWORD.toCharArray())) {
            zip.putNextEntry(parameters);
            zip.write(Files.readAllBytes(json.toPath()));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        DataServer server = new DataServer(port, new File(args.length > 1 ? args[1] : "stubs/dataserver"));
        System.out.println("Data server stand-in at " + server.url());
    }
}
