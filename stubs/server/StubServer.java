/*
 * Stand-in for the app's server, which is not to be had here. It answers the paths that the app
 * posts to, from the users, retailers, orders and versionCode in data.json beside it; what the app
 * changes (support messages, uploaded orders) lives in memory only.
 * Run: StubServer [port], or start it in-process with new StubServer(0).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

    /** Orders in one page of retailer_status.php. */
    static final int PAGE_SIZE = 5;

    /** The loaded data file; users, retailers, orders, versionCode, and the support messages kept. */
    public final JSONObject data;
    private final HttpServer http;

    public StubServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        data.put("messages", new JSONArray());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + server.url());
    }

    /** The value for the app's server.url setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            JSONObject request = new JSONObject(form.getOrDefault("data", "{}"));
            JSONObject answer = answer(exchange.getRequestURI().getPath(), form, request);
            if (answer == null) {
                status = 404;
                reply = "{}";
            } else {
                reply = answer.toString();
            }
        } catch (JSONException e) {
            status = 400;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, Map<String, String> form, JSONObject request) throws JSONException {
        JSONObject user = userWith("positioncode", request.optString("positioncode"));
        switch (path) {
            case "/gold_mobile/register.php":
                JSONObject login = userWith("username", request.optString("username"));
                if (login == null || !login.getString("password").equals(request.optString("password"))) {
                    return new JSONObject().put("status", "invalid");
                }
                return new JSONObject().put("responseCode", "success").put("versionCode", data.getString("versionCode"))
                        .put("user_data", login.getJSONObject("user_data"));
            case "/gold_mobile/forgot_password.php":
                String email = form.getOrDefault("email_id", "").trim();
                return new JSONObject().put("responseCode",
                        email.isEmpty() ? "empty" : userWith("email", email) != null ? "success" : "failed");
            case "/mobile/update.php":
                return new JSONObject().put("versionCode", data.getString("versionCode"));
            case "/gold_mobile/support.php":
                if (user == null) {
                    return new JSONObject().put("status", "invalid");
                }
                data.getJSONArray("messages").put(request);
                return new JSONObject().put("responseCode", "Success");
            case "/gold_mobile/retailer_list.php":
                return new JSONObject().put("responseCode", "Success")
                        .put("retailer_list", ofUser("retailers", request.optString("positioncode")));
            case "/gold_mobile/retailer_status.php":
                JSONArray orders = ofUser("orders", request.optString("positioncode"));
                int from = request.optInt("offset") * PAGE_SIZE;
                if (from >= orders.length()) {
                    return new JSONObject().put("responseCode", "No data");
                }
                JSONArray page = new JSONArray();
                // Newest first.
                for (int i = orders.length() - 1 - from; i >= 0 && page.length() < PAGE_SIZE; i--) {
                    page.put(orders.get(i));
                }
                return new JSONObject().put("responseCode", "Success").put("status_list", page);
            case "/gold_mobile/retailer_upload.php":
                if (user == null) {
                    return new JSONObject().put("status", "invalid");
                }
                return new JSONObject().put("responseCode", "Success").put("order_id", upload(request));
            default:
                return null;
        }
    }

    private String upload(JSONObject request) throws JSONException {
        JSONArray orders = data.getJSONArray("orders");
        int orderId = 1000;
        for (int i = 0; i < orders.length(); i++) {
            orderId = Math.max(orderId, orders.getJSONObject(i).getInt("order_id"));
        }
        String person = "";
        JSONArray retailers = data.getJSONArray("retailers");
        for (int i = 0; i < retailers.length(); i++) {
            if (retailers.getJSONObject(i).getString("retailer_id").equals(request.optString("retailer_id"))) {
                person = retailers.getJSONObject(i).getString("person_name");
            }
        }
        orders.put(new JSONObject()
                .put("positioncode", request.getString("positioncode"))
                .put("retailer_id", request.optString("retailer_id"))
                .put("reward", request.optString("reward"))
                .put("brand", request.optString("brand"))
                .put("status", "Pending")
                .put("create_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("person_name", person)
                .put("order_id", String.valueOf(orderId + 1)));
        return String.valueOf(orderId + 1);
    }

    private JSONObject userWith(String key, String value) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            String own = user.has(key) ? user.getString(key) : user.getJSONObject("user_data").getString(key);
            if (own.equalsIgnoreCase(value)) {
                return user;
            }
        }
        return null;
    }

    private JSONArray ofUser(String list, String positionCode) throws JSONException {
        JSONArray all = data.getJSONArray(list), mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("positioncode").equals(positionCode)) {
                mine.put(all.getJSONObject(i));
            }
        }
        return mine;
    }
}
