/*
 * Stand-in for the SDK's ad-control server, which can't be had here: it answers each GET with the
 * switches of a JSON file, read anew for each request, so an edit takes effect at once.
 *
 * Run: java stubs/adcontrol/AdControlServer.java PORT FILE
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdControlServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path switches = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(switches);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Ad-control server on http://127.0.0.1:" + port + "/ answering with " + switches);
    }
}
