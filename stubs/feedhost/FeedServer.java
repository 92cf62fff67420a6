// Small replacement of the maker's feed host, which can't be had here: serves the files of
// stubs/feeds over HTTP on this machine, with @HOST@ in each XML feed replaced by its own address.
// Start it alone with: java stubs/feedhost/FeedServer.java [port] (-Dfeed.host sets the address).
package feedhost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FeedServer {

    public static HttpServer start(String host, int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = "Not found".getBytes(StandardCharsets.UTF_8);
            int status = 404;
            if (file.isFile()) {
                status = 200;
                body = Files.readAllBytes(file.toPath());
                if (file.getName().endsWith(".xml")) {
                    String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                    body = new String(body, StandardCharsets.UTF_8).replace("@HOST@", base)
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("feed.host", "127.0.0.1");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(host, port, new File("stubs/feeds"));
        System.out.println("Feed host on http://" + host + ":" + port + "/");
    }
}
