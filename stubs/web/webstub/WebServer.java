// Stand-in for the two web servers that the app's fixed URLs name, the ad server and the
// dictionary's picture server, which can't be reached here. It serves the files under
// stubs/web/files for GET and POST alike, and 404 for a missing one, on 127.0.0.1 port 80;
// stubs/hosts, given to the JVM as jdk.net.hosts.file, sends both host names here.
package webstub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class WebServer {
    private static HttpServer sServer;

    public static synchronized void start() throws IOException {
        final Path root = Paths.get("stubs/web/files");
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        sServer.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        sServer.start();
    }

    public static synchronized void stop() {
        sServer.stop(0);
    }
}
