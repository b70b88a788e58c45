// Stand-in for the catalog and install-tracking servers that the app names (appcatalog.example and
// tracker.example): a small HTTPS server on 127.0.0.1:443 that answers from catalog.json beside
// it. The hosts file beside it maps both names to 127.0.0.1 (-Djdk.net.hosts.file); its key store
// is named by -Dcatalog.keystore, the client's trust store by -Djavax.net.ssl.trustStore.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CatalogServer {

    public static final Path DIRECTORY = Paths.get("stubs", "catalog");

    public final JSONArray apps;
    /** Each install report is a line here: the reported package, then the query as received. */
    public final Path installLog;
    public final HttpsServer server;

    public CatalogServer(Path catalog, Path installLog) throws Exception {
        this.apps = new JSONArray(new String(Files.readAllBytes(catalog), StandardCharsets.UTF_8));
        this.installLog = installLog;
        String keyStorePath = System.getProperty("catalog.keystore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
    }

    /** Starts a server on the shipped catalog; install reports go to the given log. */
    public static CatalogServer start(Path installLog) throws Exception {
        return start(DIRECTORY.resolve("catalog.json"), installLog);
    }

    public static CatalogServer start(Path catalog, Path installLog) throws Exception {
        CatalogServer catalogServer = new CatalogServer(catalog, installLog);
        catalogServer.server.start();
        return catalogServer;
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (host.startsWith("appcatalog.example") && path.equals("/apps/appversion.php")) {
                JSONArray appinfo = new JSONArray();
                JSONObject app = appWithHash(query.get("appid"));
                if (app != null) {
                    appinfo.put(new JSONObject().put("appversion", app.getInt("appversion")).put("whatsnew", app.getString("whatsnew")));
                }
                send(exchange, 200, "application/json", new JSONObject().put("appinfo", appinfo).toString().getBytes(StandardCharsets.UTF_8));
            } else if (host.startsWith("appcatalog.example") && path.equals("/apps/CatLi/author")) {
                JSONArray last = new JSONArray();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    if (app.getString("author").equals(query.get("author")) && app != appWithHash(query.get("appid"))) {
                        JSONObject card = new JSONObject();
                        for (String key : new String[] {"title", "icon", "banner", "packagename", "rank", "author"}) {
                            card.putOpt(key, app.opt(key));
                        }
                        last.put(card);
                    }
                }
                send(exchange, 200, "application/json", new JSONObject().put("last", last).toString().getBytes(StandardCharsets.UTF_8));
            } else if (host.startsWith("appcatalog.example") && (path.startsWith("/apps/icons/") || path.startsWith("/apps/banners/"))) {
                send(exchange, 200, "image/png", Files.readAllBytes(DIRECTORY.resolve("placeholder.png")));
            } else if (host.startsWith("tracker.example") && path.equals("/installapp.php")) {
                String reported = query.get("appid");
                Files.write(installLog, (reported + " " + exchange.getRequestURI().getRawQuery() + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                JSONObject answer = new JSONObject();
                for (int i = 0; i < apps.length(); i++) {
                    if (apps.getJSONObject(i).getString("packagename").equals(reported)) answer.put("title", apps.getJSONObject(i).getString("title"));
                }
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The app whose package name has this String hash code, or null. */
    public JSONObject appWithHash(String appid) throws JSONException {
        for (int i = 0; i < apps.length(); i++) {
            if (String.valueOf(apps.getJSONObject(i).getString("packagename").hashCode()).equals(appid)) return apps.getJSONObject(i);
        }
        return null;
    }

    public static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                values.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
