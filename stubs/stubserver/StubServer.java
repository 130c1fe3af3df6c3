// Stand-in for the app's two web servers, photoframes.example and apps.example (stubs/hosts points
// both names at this machine). It answers the app's two URLs with the data files in stubs/data and
// serves the icon images those files name from stubs/data/icons. The tests and the start command
// start it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StubServer {
    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1:80, answering from the folder data (stubs/data). */
    public static synchronized void start(String data) throws IOException {
        if (server != null) {
            return;
        }
        Path dir = Paths.get(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/dp_pic_2017/script/apps/get_moreapps.php",
                exchange -> send(exchange, dir.resolve("get_moreapps.json"), "application/json"));
        server.createContext("/android_app_2017/script/get_api_detail.php",
                exchange -> send(exchange, dir.resolve("get_api_detail.json"), "application/json"));
        server.createContext("/icons/", exchange -> send(exchange,
                dir.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName()), "image/png"));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void send(HttpExchange exchange, Path file, String type) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
