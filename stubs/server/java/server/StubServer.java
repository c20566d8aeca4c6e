// Working replacement for the app's API server (which can't be had): the JDK's HTTP server on
// 127.0.0.1, started in-process by the tests and by the start example. Its data starts from
// seed.json and changes as the app calls it.
//   GET|POST /appapi/?service=Area.name&uid=..&token=..  -> {"code":0,"msg":"","info":[..]} from the
//            endpoint registered under that service name (an unknown service answers HTTP 404)
//   GET  /h5/kind...?uid=..&token=..  -> a plain HTML page from the page builder an area registered
//            for that kind (an unknown page or item answers HTTP 404, a page about the user 401
//            without the user's uid and token)
//   POST /   multipart token, key, file: a Qiniu form upload, stored under /key -> {"hash","key"}
//   PUT  /bucket/key: a BOS object PUT, stored under its path -> ETag header
//   GET  /path: a stored file, or a placeholder image shipped under files/ or public/ beside seed.json
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * start reads seed.json, lets each area register its services and page builders, and then starts
 * both listeners. Every request on either port goes through handle, which dispatches by path and
 * method. All areas share the one data object and the files map, so their changes last as long as
 * the server runs. A RuntimeException thrown by any handler is answered with HTTP 500 and the
 * exception's text.
 */
public class StubServer {

    /** Answers one service call. */
    public interface Endpoint {
        JSONObject call(Req req);
    }

    /** Builds one kind of web page from the data and the request: its HTML, or null when there is no such item. */
    public interface Page {
        String build(Req req, String rest);
    }

    /** The server's data: seed.json as the app has changed it. */
    public final JSONObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer http;
    /** The same on a second port over TLS, with the self-signed certificate of stub.p12 (pages the app opens only over https). */
    private final HttpsServer https;
    /** Holds that certificate, for clients that are to trust it. */
    public static final SSLContext SSL = ssl();

    /** Starts on a free loopback port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        CommonApi.register(server);
        CircleApi.register(server);
        VideoApi.register(server);
        MineApi.register(server);
        LiveApi.register(server);
        LegacyApi.register(server);
        NewsApi.register(server);
        HomeApi.register(server);
        server.http.start();
        server.https.start();
        return server;
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSL));
        https.createContext("/", this::handle);
    }

    private static SSLContext ssl() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub.p12")) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, "stubserver".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "stubserver".toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void register(String service, Endpoint endpoint) {
        endpoints.put(service, endpoint);
    }

    /** Serves /h5/<prefix><rest> from the builder, which gets the rest of the path. */
    public void page(String prefix, Page page) {
        pages.put(prefix, page);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String httpsUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        LiveApi.stop(this);
    }

    /** The element of the data's list whose field has this value, or null. */
    public JSONObject find(String list, String field, Object value) {
        JSONArray array = data.getJSONArray(list);
        for (int i = 0; array != null && i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (String.valueOf(value).equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }

    /**
     * A pull address as the app expects it: AES without padding under the data's aes_key (cut or
     * zero-filled to 16 bytes), the text zero-filled to whole blocks, as Base64.
     */
    public String encrypt(String plain) {
        return encrypt(plain, data.getString("aes_key"));
    }

    /** The same under another key. */
    public String encrypt(String plain, String aesKey) {
        try {
            byte[] key = Arrays.copyOf(aesKey.getBytes(StandardCharsets.UTF_8), 16);
            byte[] text = plain.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(Arrays.copyOf(text, (text.length + 15) / 16 * 16)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/appapi/")) {
                api(ex, body);
            } else if (path.startsWith("/h5/")) {
                page(ex, path.substring("/h5/".length()));
            } else if ("POST".equals(method)) {
                qiniuUpload(ex, body);
            } else if ("PUT".equals(method)) {
                files.put(path, body);
                ex.getResponseHeaders().set("ETag", digest("MD5", body));
                send(ex, 200, "text/plain", new byte[0]);
            } else if (files.containsKey(path)) {
                send(ex, 200, URLConnection.guessContentTypeFromName(path), files.get(path));
            } else if ((path.startsWith("/files/") || path.startsWith("/public/")) && StubServer.class.getResource(path) != null) {
                try (InputStream in = StubServer.class.getResourceAsStream(path)) {
                    send(ex, 200, URLConnection.guessContentTypeFromName(path), in.readAllBytes());
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The call's parameters: the query's, and a form body's. */
    private Req req(HttpExchange ex, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Req(this, params, "http://" + ex.getRequestHeaders().getFirst("Host"));
    }

    private void api(HttpExchange ex, byte[] body) throws IOException {
        Req req = req(ex, body);
        Endpoint endpoint = endpoints.get(req.get("service"));
        if (endpoint == null) {
            send(ex, 404, "text/plain", ("no service " + req.get("service")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject answer;
        try {
            answer = endpoint.call(req);
        } catch (Req.LoginInvalid e) {
            answer = Req.fail(Req.CODE_LOGIN_INVALID, "登录信息已过期，请重新登录");
        }
        send(ex, 200, "application/json", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The page of the builder whose prefix the path starts with. */
    private void page(HttpExchange ex, String path) throws IOException {
        Req req = req(ex, new byte[0]);
        int status = 200;
        String html = null;
        for (Map.Entry<String, Page> e : pages.entrySet()) {
            if (path.startsWith(e.getKey())) {
                try {
                    html = e.getValue().build(req, path.substring(e.getKey().length()));
                } catch (Req.LoginInvalid invalid) {
                    status = 401;
                    html = Req.html("请先登录", Arrays.asList("登录信息已过期，请重新登录"));
                }
            }
        }
        if (html == null) {
            status = 404;
            html = Req.html("页面不存在", Arrays.asList(path));
        }
        send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** What qiniu-android-sdk's UploadManager.put sends to a zone's upload host. */
    private void qiniuUpload(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = type != null && type.contains("boundary=")
                ? multipart(body, type.substring(type.indexOf("boundary=") + 9)) : new HashMap<>();
        if (!parts.containsKey("token") || !parts.containsKey("file")) {
            send(ex, 400, "application/json", "{\"error\":\"token and file are needed\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = parts.get("file");
        String hash = digest("SHA-1", file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        files.put("/" + key, file);
        JSONObject answer = new JSONObject();
        answer.put("hash", hash);
        answer.put("key", key);
        ex.getResponseHeaders().set("X-Reqid", hash);
        send(ex, 200, "application/json", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String content = part.substring(headEnd + 4, part.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String digest(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
