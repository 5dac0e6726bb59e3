// Backend replacement for the app (not the real server): HTTP front, request parsing, sessions and site files.
package com.dailyshisk.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the API at /api/&lt;name&gt; (POST form or multipart, also GET with query parameters) and the site files
 * under / : the splash picture at /, df_icon.png, df_cafe.jpg, img/logo2.gif, writing_platform.html, generated
 * placeholder pictures at /pic/&lt;name&gt;_&lt;W&gt;x&lt;H&gt;.png and uploaded files at /up/&lt;file&gt;.
 * The session cookie is "dssid"; user_login and user_session set it.
 */
public final class StubServer {
    static final String COOKIE = "dssid";
    private static final Pattern PIC = Pattern.compile("/pic/([A-Za-z0-9-]+)_(\\d{1,4})x(\\d{1,4})\\.png");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Db db;
    private final Api api;
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StubServer(int port) throws IOException {
        db = Db.load();
        api = new Api(db);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port), seeded from the seed file. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last password-reset code that sendmail made for this email, or null. */
    public String lastResetCode(String email) {
        return api.resetCodes.get(email == null ? "" : email.trim().toLowerCase());
    }

    /** Marks an unpaid order paid (WAIT_PAY to WAIT_SEND); the app pays outside the server, so only tests call this. */
    public boolean payOrder(int orderId) {
        synchronized (db) {
            return api.payOrder(orderId);
        }
    }

    /** Ships a paid order with one parcel (status SENDED); returns the express id, or 0 when the order can't ship. */
    public int shipOrder(int orderId, String companyName, String expressNumber) {
        synchronized (db) {
            return api.shipOrder(orderId, companyName, expressNumber);
        }
    }

    /** The parameters of each logged call of one kind (share, iostoken, report, ...), oldest first. */
    public java.util.List<Map<String, Object>> logged(String kind) {
        synchronized (db) {
            java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
            for (Db.Row r : db.t("logs").where(r -> r.is("kind", kind))) out.add(new java.util.HashMap<>(r));
            return out;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.getInteger("dailyshisk.port", 8765));
        System.out.println("[stub-server] listening on http://127.0.0.1:" + server.port() + "/  (API at /api/<name>)");
    }

    // ------------------------------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else {
                site(ex, URLDecoder.decode(path, StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws IOException {
        Api.Req q = new Api.Req();
        q.name = name.replaceAll("/+$", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        q.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, q.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type, q);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), q.p);
        }
        String sid = cookie(ex, COOKIE);
        q.uid = sid == null ? null : sessions.get(sid);
        Object reply;
        synchronized (db) {
            reply = api.call(q);
        }
        if (q.login != null) {
            String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            sessions.put(token, q.login);
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
        }
        // Stored URLs are kept relative as "@/path" and made absolute for the address the client used.
        String json = Db.GSON.toJson(reply).replace("\"@/", "\"" + q.base);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void site(HttpExchange ex, String path) throws IOException {
        Matcher m = PIC.matcher(path);
        if (path.equals("/")) {
            send(ex, 200, "image/png", picture("splash", 720, 1280, "png"));
        } else if (path.equals("/df_icon.png")) {
            send(ex, 200, "image/png", picture("dficon", 120, 120, "png"));
        } else if (path.equals("/df_cafe.jpg")) {
            send(ex, 200, "image/jpeg", picture("dfcafe", 300, 300, "jpg"));
        } else if (path.equals("/img/logo2.gif")) {
            send(ex, 200, "image/gif", picture("logo2", 160, 160, "gif"));
        } else if (m.matches()) {
            int w = Math.min(Integer.parseInt(m.group(2)), 2000), h = Math.min(Integer.parseInt(m.group(3)), 2000);
            send(ex, 200, "image/png", picture(m.group(1), Math.max(w, 1), Math.max(h, 1), "png"));
        } else if (path.startsWith("/up/")) {
            Db.Upload up;
            synchronized (db) {
                up = db.uploads.get(path.substring(4));
            }
            if (up == null) {
                notFound(ex);
            } else {
                send(ex, 200, up.contentType, up.bytes);
            }
        } else {
            String page;
            synchronized (db) {
                page = db.misc.s("page:" + path.substring(1));
            }
            if (page == null) {
                notFound(ex);
            } else {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            // a HEAD answer tells the length (the web grab sizes images this way) and sends no body
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A solid picture whose colour comes from the name, so different things get different colours. */
    private byte[] picture(String name, int w, int h, String format) throws IOException {
        String key = name + "_" + w + "x" + h + "." + format;
        byte[] cached = pictures.get(key);
        if (cached != null) return cached;
        float hue = (name.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        byte[] bytes = out.toByteArray();
        pictures.put(key, bytes);
        return bytes;
    }

    // ------------------------------------------------------------------------------------------ parsing

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /** application/x-www-form-urlencoded; a nameless pair ("=5") is kept under the key "". First value wins. */
    static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    /** multipart/form-data: split at the boundary; parts with a filename become uploads, the rest parameters. */
    static void parseMultipart(byte[] body, String contentType, Api.Req q) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next;
                if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name != null) {
                    if (file != null) {
                        Matcher ct = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n]+)").matcher(head);
                        q.files.put(name, new Db.Upload(file, ct.find() ? ct.group(1).trim() : "application/octet-stream", data));
                    } else {
                        q.p.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
