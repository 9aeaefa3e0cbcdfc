// Stand-in for the other-apps server, which cannot be had here: it takes the app's form post and
// answers tag=more_apps with the apps of a catalogue file whose os matches, and serves their icons.
// Run from the project's root: java stubs/server/otherapps/OtherAppServer.java [port] [catalogue]
package otherapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class OtherAppServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/catalogue.tsv"));
        System.out.println("Other-apps stand-in on http://localhost:" + port + "/");
    }

    /**
     * Catalogue lines: os, name, icon file (in icons/ beside the catalogue) and store id, split by
     * tabs. Port 0 takes a free port.
     */
    public static HttpServer start(int port, Path catalogue) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/icons/", exchange -> {
            Path icon = catalogue.resolveSibling(exchange.getRequestURI().getPath().substring(1));
            boolean found = Files.isRegularFile(icon);
            reply(exchange, found ? 200 : 404, found ? Files.readAllBytes(icon) : new byte[0]);
        });
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
            StringBuilder data = new StringBuilder();
            if ("more_apps".equals(form.get("tag"))) {
                String icons = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/";
                for (String line : Files.readAllLines(catalogue)) {
                    String[] app = line.split("\t");
                    if (app.length == 4 && app[0].equals(form.get("os"))) {
                        data.append(data.length() > 0 ? "," : "").append("{\"name\":").append(quote(app[1]))
                                .append(",\"icon\":").append(quote(icons + app[2]))
                                .append(",\"url\":").append(quote(app[3])).append('}');
                    }
                }
            }
            String body = data.length() > 0 ? "{\"success\":1,\"data\":[" + data + "]}"
                    : "{\"success\":0,\"error_msg\":\"No apps found\"}";
            reply(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
