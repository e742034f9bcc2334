/*
 * Stand-in for the app's servers, which can't be had here; it is not their code. A small HTTPS
 * server on 127.0.0.1:443 serving the four routes that the app GETs, each answer computed from a
 * JSON data file of plain posts ({"callback_number": …, "loads": […], "trucks": […]}), read
 * afresh on every request. The hosts file beside it points the app's hosts at this machine.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final String[] LOAD_META = {"load_source_city", "load_destination_city", "load_material",
            "load_weight_capacity", "load_date"};
    static final String[] TRUCK_META = {"source_city", "destination_city", "truck_type",
            "weight_capacity", "expected_frieght_value", "date"};
    static final String[] HINDI = {"hindi_source_city", "hindi_destination_city"};

    private final HttpsServer server;
    private final File data;

    /** Starts serving data with the certificate in the keystore that -Dstub.keystore names. */
    public StubServer(File data) throws Exception {
        this.data = data;
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
            if (answer == null) {
                status = 404;
                answer = "{}";
            }
        } catch (JSONException e) {
            status = 500;
            answer = "{}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String method, String path) throws IOException, JSONException {
        if (!method.equals("GET")) {
            return null;
        }
        JSONObject plain = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        switch (path) {
            case "/wp-json/loads/all_with_meta_data":
                return posts(plain.getJSONArray("loads"), LOAD_META);
            case "/wp-json/trucks/all_with_meta_data":
                return posts(plain.getJSONArray("trucks"), TRUCK_META);
            case "/wp-json/freight_lite/callback_number":
            case "/wp-json/lite_app/callback_number":
                return new JSONObject().put("callback_number", plain.getString("callback_number")).toString();
            default:
                return null;
        }
    }

    /**
     * One object keyed "0", "1", … a post: its ID under main_data, each meta value wrapped in a
     * one-element array as WordPress post meta comes (one given as a list is sent as it is, such as
     * an empty []), and the Hindi city names when it has them.
     */
    static String posts(JSONArray posts, String[] metaKeys) throws JSONException {
        JSONObject all = new JSONObject();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            JSONObject meta = new JSONObject();
            for (String key : metaKeys) {
                meta.put(key, post.opt(key) instanceof JSONArray ? post.get(key) : new JSONArray().put(post.getString(key)));
            }
            JSONObject entry = new JSONObject()
                    .put("main_data", new JSONObject().put("ID", post.get("ID")))
                    .put("meta_data", meta);
            for (String key : HINDI) {
                if (post.has(key)) {
                    entry.put(key, post.getString(key));
                }
            }
            all.put(String.valueOf(i), entry);
        }
        return all.toString();
    }
}
