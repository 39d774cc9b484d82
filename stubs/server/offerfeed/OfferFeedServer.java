/*
 * Stand-in for the offer feed server, which can't be had here. It serves
 * GET /freegiftcard/offer.php on 127.0.0.1 from an offers file given at its start: a JSON array of
 * offers, each with the keys of Data.DataApp (appId, appName, appDesc, appLogo, appPoint,
 * packageName). It answers {"STATUS":1,"DATA":[the offers]}, or STATUS 0 when the file holds no
 * offers. The file is read at each request.
 *
 * Alone: java -cp <gson-2.8.9.jar> stubs/server/offerfeed/OfferFeedServer.java offers.json [port]
 */
package offerfeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class OfferFeedServer {
    public static final String PATH = "/freegiftcard/offer.php";

    /**
     * Serves the offers of file on port of 127.0.0.1 (0 takes a free one) until the caller stops
     * the server.
     */
    public static HttpServer start(final Path file, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonArray offers = JsonParser.parseString(
                        new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray();
                JsonObject answer = new JsonObject();
                answer.addProperty("STATUS", offers.size() > 0 ? 1 : 0);
                answer.add("DATA", offers);
                byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Offer feed at http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }
}
