// Stand-in for the maker's PHP server and for the store's listing page, which can't be had here: a
// small HTTP server on this machine that answers every *.php call that the app makes, from the
// plain data file listening-data.txt beside it. Paths in that file are served by this server too, the
// images from images/ beside it.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListeningServer {
    public static final String DATA = "stubs/server/standin/listening-data.txt";
    private final List<String[]> records = new ArrayList<>();
    private final HttpServer server;
    private final String base;

    // Starts the server on a free port of 127.0.0.1
    public ListeningServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                records.add(line.split("\\|", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return base;
    }

    public List<String> audioUrls() {
        List<String> urls = new ArrayList<>();
        for (String[] test : rows("test")) {
            urls.add(url(test[3]));
        }
        return urls;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        List<Map<String, String>> json = new ArrayList<>();
        Path file = Paths.get(DATA).resolveSibling(path);
        if (path.equals("NumberOfRows.php")) {
            json.add(row("numofcolumn", String.valueOf(rows("test").size())));
        } else if (path.equals("ListeningFirstScreenQstn.php")) {
            for (String[] r : rows("test")) {
                json.add(row("id", r[1], "list_qstn", r[2], "AudioList", url(r[3])));
            }
        } else if (path.equals("listeningAllXmqstnforSQLITE.php") || path.equals("listeningQuestionwithimage.php")) {
            for (String[] r : rows("question")) {
                if (!query.containsKey("audio") || r[2].equals(query.get("audio"))) {
                    json.add(row("id_primarykey", r[1], "test_no", r[2], "Listeningquestion", r[3], "Listeninganswer", r[4], "SecondAnswer", r[5]));
                }
            }
        } else if (path.equals("QstnImage.php")) {
            for (String[] r : rows("image")) {
                if (r[1].equals(query.get("images"))) {
                    json.add(row("qstnno", r[2], "imagelink", url(r[3])));
                }
            }
        } else if (path.equals("Notification.php")) {
            json.add(row("writeNotification", rows("notification").get(0)[1]));
        } else if (path.equals("developerDetails.php")) {
            for (String[] r : rows("developer")) {
                json.add(row("devid", r[1], "developertitle", r[2], "developerdiscription", r[3], "apsname", r[4], "logolink", url(r[5])));
            }
        } else if (path.equals("DaltanoAppsLinks.php")) {
            for (String[] r : rows("app")) {
                json.add(row("AppsName", r[1], "AppLink", r[2], "ImageLink", url(r[3])));
            }
        } else if (path.startsWith("images/") && Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
            return;
        } else if (path.equals("store/apps/details") && rows("store").get(0)[1].equals(query.get("id"))) {
            // Unlike the real store listing, this page holds only the version under a Current
            // Version label, and only for the one app id in the data.
            String page = "<html><body><div>Current Version</div><span>" + rows("store").get(0)[2] + "</span></body></html>";
            send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
            return;
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private List<String[]> rows(String type) {
        List<String[]> found = new ArrayList<>();
        for (String[] r : records) {
            if (r[0].equals(type)) {
                found.add(r);
            }
        }
        return found;
    }

    private String url(String path) {
        return path.startsWith("http") ? path : base + path;
    }

    private static Map<String, String> row(String... namesAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
