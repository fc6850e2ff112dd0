// Stand-in for the app's server (the PHP scripts under DFBsetting.mainworkingLink), which can't be had here.
// java stubs/NewsServer.java <port, 0 for any> <token> <data folder> <key store>: writes a key for 127.0.0.1 to
// <key store> (password stubpass), serves HTTPS with it on 127.0.0.1 under /~newsapp/ and prints its port.
// POST api_get_footballnews.php answers the news of <data folder>/news.tsv to the form field token that it was
// started with, 403 to any other; a GET answers the file of that name in the data folder.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NewsServer {
    public static void main(String[] args) throws Exception {
        String token = args[1];
        Path data = Path.of(args[2]);
        char[] password = "stubpass".toCharArray();
        Files.deleteIfExists(Path.of(args[3]));
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", args[3],
                "-storepass", "stubpass", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1").start().waitFor();
        KeyManagerFactory keys = KeyManagerFactory.getInstance("PKIX");
        keys.init(KeyStore.getInstance(new java.io.File(args[3]), password), password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/~newsapp/", exchange -> {
            Path file = data.resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            if (exchange.getRequestMethod().equals("POST") && file.endsWith("api_get_footballnews.php")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (token.equals(field(form, "token"))) {
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    answer(exchange, 200, news(data.resolve("news.tsv"), host + "/~newsapp/"));
                } else {
                    answer(exchange, 403, "{\"error\":\"invalid token\"}".getBytes(StandardCharsets.UTF_8));
                }
            } else if (exchange.getRequestMethod().equals("GET") && Files.isRegularFile(file)) {
                answer(exchange, 200, Files.readAllBytes(file));
            } else {
                answer(exchange, 404, new byte[0]);
            }
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    static String field(String form, String name) {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // Each line: headline, date (dd/MM/yyyy), picture file in the data folder, page address, tab-separated.
    static byte[] news(Path tsv, String pictureLink) throws IOException {
        List<String> items = new ArrayList<>();
        for (String line : Files.readAllLines(tsv, StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            items.add("{\"headline\":" + json(cells[0]) + ",\"date\":" + json(cells[1])
                    + ",\"image\":" + json(pictureLink + cells[2]) + ",\"url\":" + json(cells[3]) + "}");
        }
        return ("{\"response\":[" + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8);
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
