// Stand-in for the subjects API, which can't be had here: a small HTTP server on localhost.
// GET /subjects?lan=<lanId>&gra=<graNo> answers the JSON array of that language's grade from
// data/subjects.tsv (an empty array where it has none); GET /files/<name> serves the images and
// books in data/ that the array's subImage and subPath addresses name.
// Run from the project folder: java stubs/api/subjectsapi/SubjectsApi.java
package subjectsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SubjectsApi {

    // The port that the app's api_link names.
    public static final int PORT = 8765;
    static final Path DATA = Paths.get("stubs/api/data").toAbsolutePath();

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("Subjects API stand-in: http://localhost:" + PORT + "/subjects?lan=3&gra=6");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/subjects", SubjectsApi::subjects);
        server.createContext("/files/", SubjectsApi::file);
        server.start();
        return server;
    }

    static void subjects(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
        }
        // Addresses point back at this server, under the name the client used for it.
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        StringJoiner json = new StringJoiner(",", "[", "]");
        // Columns: lan, gra, subName, subImage file, subPath file.
        for (String line : Files.readAllLines(DATA.resolve("subjects.tsv"), UTF_8)) {
            String[] column = line.split("\t");
            if (column[0].equals(query.get("lan")) && column[1].equals(query.get("gra"))) {
                json.add("{\"subName\":" + quote(column[2]) + ",\"subImage\":" + quote(files + column[3])
                        + ",\"subPath\":" + quote(files + column[4]) + "}");
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(UTF_8));
    }

    static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path path = DATA.resolve(name).normalize();
        if (!path.startsWith(DATA) || !Files.isRegularFile(path)) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8", Files.readAllBytes(path));
        }
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
