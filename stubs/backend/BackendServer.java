/*
 * Stand-in for the app's backend server (not available here): a small HTTP server on this
 * machine that answers the app's requests from a JSON data file. Every reply is computed from the
 * request and the data; README describes the data file and the API table.
 *
 * POST <any path>: form field requestData = {"TX": code, ...params}, or a multipart form with
 * requestData and the parts attachment_1..n. GET /files/<path>: the file under the "files" folder
 * beside the data file (web pages, the update APK, uploaded photos).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer implements HttpHandler {
    public static final String MESSAGE_KEY = "msg";
    public static final String TOKEN_KEY = "token";
    public static final String PAGE_KEY = "page";
    public static final String PAGE_SIZE_KEY = "page_size";
    public static final String KEYWORD_KEY = "keyword";
    public static final String UPLOAD_API = "Z014006";

    private final JSONObject data;
    private final File filesDir;
    private final Set<String> tokens = new HashSet<String>();
    private HttpServer server;
    private String baseUrl;

    public BackendServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
    }

    /** Serves on 127.0.0.1 at the given port until stop(). */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        baseUrl = "http://127.0.0.1:" + port;
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange);
                return;
            }
            Map<String, byte[]> form = readForm(exchange);
            JSONObject reply = answer(new JSONObject(new String(form.get("requestData"), "UTF-8")), form);
            send(exchange, 200, "application/json;charset=utf-8", reply.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    JSONObject answer(JSONObject request, Map<String, byte[]> form) throws JSONException, IOException {
        String code = request.optString("TX");
        JSONObject users = data.optJSONObject("login");
        if (users != null && code.equals(users.optString("api"))) {
            return login(request, users.optJSONArray("users"));
        }
        JSONObject api = data.optJSONObject("apis") == null ? null : data.getJSONObject("apis").optJSONObject(code);
        if (api == null) {
            return fail(404, "未知接口 " + code);
        }
        if (api.optBoolean("login") && !tokens.contains(request.optString(TOKEN_KEY))) {
            return fail(401, "登录已失效，请重新登录");
        }
        if (UPLOAD_API.equals(code)) {
            return upload(form);
        }
        JSONArray rows = select(api.optJSONArray("rows"), api.optJSONArray("filters"), request);
        String reply = api.optString("reply", "list");
        JSONObject result = ok();
        if ("list".equals(reply)) {
            result.put(api.optString("key", "list"), page(rows, request));
        } else if (rows.length() == 0) {
            return fail(404, "没有找到数据");
        } else if ("object".equals(reply)) {
            result.put(api.optString("key"), rows.getJSONObject(0));
        } else {
            JSONObject row = rows.getJSONObject(0);
            for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, row.get(key));
            }
        }
        return result;
    }

    /**
     * Rows whose fields equal the request params that name a field (only the params listed in
     * "filters", where the code has that list), and that hold the keyword.
     */
    private JSONArray select(JSONArray rows, JSONArray filters, JSONObject request) throws JSONException {
        JSONArray out = new JSONArray();
        if (rows == null) {
            return out;
        }
        Set<String> fields = new HashSet<String>();
        for (int i = 0; filters != null && i < filters.length(); i++) {
            fields.add(filters.getString(i));
        }
        for (int i = 0; filters == null && i < rows.length(); i++) {
            for (Iterator<String> keys = rows.getJSONObject(i).keys(); keys.hasNext(); ) {
                fields.add(keys.next());
            }
        }
        String keyword = request.optString(KEYWORD_KEY, "");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            boolean match = keyword.length() == 0 || holds(row, keyword);
            for (Iterator<String> keys = request.keys(); keys.hasNext() && match; ) {
                String key = keys.next();
                if (fields.contains(key) && !key.equals(KEYWORD_KEY)) {
                    match = row.has(key) && String.valueOf(row.get(key)).equals(String.valueOf(request.get(key)));
                }
            }
            if (match) {
                out.put(row);
            }
        }
        return out;
    }

    private boolean holds(JSONObject row, String keyword) throws JSONException {
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            Object value = row.get(keys.next());
            if (value instanceof String && ((String) value).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** The requested page (from 1) of page_size rows; all rows when the request is not paged. */
    private JSONArray page(JSONArray rows, JSONObject request) throws JSONException {
        if (!request.has(PAGE_KEY) || !request.has(PAGE_SIZE_KEY)) {
            return rows;
        }
        int size = request.getInt(PAGE_SIZE_KEY);
        int from = (request.getInt(PAGE_KEY) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.length() && i < from + size; i++) {
            out.put(rows.get(i));
        }
        return out;
    }

    private JSONObject login(JSONObject request, JSONArray users) throws JSONException {
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.optString("account").equals(request.optString("account"))) {
                if (!user.optString("password").equals(request.optString("password"))) {
                    return fail(400, "密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JSONObject profile = new JSONObject(user.toString());
                profile.remove("password");
                profile.put(TOKEN_KEY, token);
                return ok().put("user", profile);
            }
        }
        return fail(400, "账号不存在");
    }

    private JSONObject upload(Map<String, byte[]> form) throws JSONException, IOException {
        byte[] file = form.get("attachment_1");
        if (file == null) {
            return fail(400, "没有上传文件");
        }
        File dir = new File(filesDir, "uploads");
        dir.mkdirs();
        String name = UUID.randomUUID() + ".jpg";
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        out.write(file);
        out.close();
        return ok().put("url", baseUrl + "/files/uploads/" + name);
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = path.startsWith("/files/") ? new File(filesDir, path.substring(7)) : null;
        if (file == null || !file.isFile() || !file.getCanonicalPath().startsWith(filesDir.getCanonicalPath())) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        String type = file.getName().endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("R", 200);
    }

    private static JSONObject fail(int code, String message) throws JSONException {
        return new JSONObject().put("R", code).put(MESSAGE_KEY, message);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The fields of a url-encoded or multipart form, by name. */
    private static Map<String, byte[]> readForm(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> form = new HashMap<String, byte[]>();
        if (type != null && type.startsWith("multipart/")) {
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes("ISO-8859-1");
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
                int next = indexOf(body, boundary, start + boundary.length);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, start, headersEnd - start, "UTF-8");
                int nameAt = headers.indexOf("name=\"") + 6;
                String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
                byte[] value = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                form.put(name, value);
                start = next;
            }
        } else {
            for (String pair : new String(body, "UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").getBytes("UTF-8"));
                }
            }
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
