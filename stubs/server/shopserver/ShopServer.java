package shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A small stand-in for the shop's JSON server (http://www.shop.example/api-*.php), for the tests and the start
 * launcher. It runs in-process on 127.0.0.1 and the app reaches it as an HTTP proxy (http.proxyHost/Port), so the
 * app's URLs stay as they are. It does the work on its own in-memory state, seeded from seed.json beside it, and
 * always answers HTTP 200 with {"done","error","data"} on the api-*.php paths. No SMS is sent: the codes it makes are
 * read back through smsCode(). It also serves the static images, the web pages and the update file.
 */
public class ShopServer {

    private static final List<String> HOSTS = Arrays.asList("www.shop.example", "shop.example",
            "www.market.example", "market.example", "127.0.0.1", "localhost");

    private static final Pattern SESSION = Pattern.compile("PHPSESSID=(\\w+)");

    private final Store store;
    private final Endpoints endpoints;
    private final HttpServer http;
    private final ExecutorService executor;

    private ShopServer() throws IOException {
        store = Store.load();
        endpoints = new Endpoints(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, "shop-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        http.setExecutor(executor);
    }

    /** Starts a server with a fresh state from the seed on a free port of 127.0.0.1. */
    public static ShopServer start() {
        try {
            ShopServer server = new ShopServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        // The proxy settings stay: a request after the stop is refused here and never leaves the machine.
        http.stop(0);
        executor.shutdownNow();
    }

    /** Points the JVM's HttpURLConnection traffic (the app's xUtils HTTP) at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** The last code made for that phone and purpose (type/codeType, e.g. adroid_reg), or null. */
    public String smsCode(String phone, String type) {
        synchronized (store) {
            return store.smsCodes.get(phone + "|" + type);
        }
    }

    /** The uid of the user with that phone, or null. */
    public String uidOf(String phone) {
        synchronized (store) {
            Store.User user = store.userByMobile(phone);
            return user == null ? null : user.uid;
        }
    }

    /** The user's balance as the user centre shows it, e.g. "200.00", or null for an unknown uid. */
    public String balance(String uid) {
        synchronized (store) {
            Store.User user = store.user(uid);
            return user == null ? null : Endpoints.money(user.balance);
        }
    }

    /** The user's cart: product id to quantity, in the order the lines were added. */
    public Map<Integer, Integer> cartLines(String uid) {
        synchronized (store) {
            Store.User user = store.user(uid);
            return user == null ? new LinkedHashMap<Integer, Integer>() : new LinkedHashMap<>(user.cart);
        }
    }

    /** The user's order ids, newest first. */
    public List<String> orderIds(String uid) {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            for (Store.Order order : store.orders) {
                if (order.uid.equals(uid)) {
                    ids.add(0, order.order_id);
                }
            }
            return ids;
        }
    }

    /** The order's state code ("0" unpaid, "2" paid, "4" shipped, "5" refunding, "6" received, "7" commented, "8" cancelled), or null. */
    public String orderState(String orderId) {
        synchronized (store) {
            Store.Order order = store.order(orderId);
            return order == null ? null : order.state;
        }
    }

    /** Does what the seller side would do to an order, e.g. "4" ships it (with a waybill) or "9" closes it. */
    public void setOrderState(String orderId, String state) {
        synchronized (store) {
            Store.Order order = store.order(orderId);
            if (order == null) {
                throw new IllegalArgumentException("no order " + orderId);
            }
            order.state = state;
            if ("4".equals(state)) {
                store.ship(order);
            }
        }
    }

    /** Publishes a newer (or older) app version for the version check; the seed publishes the installed 4.0.2 (126). */
    public void setLatestVersion(String version, int versionCode, boolean forceUpdate) {
        synchronized (store) {
            store.version.addProperty("version", version);
            store.version.addProperty("versioncode", versionCode);
            store.version.addProperty("force_update", forceUpdate);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            if (!HOSTS.contains(host.toLowerCase())) {
                send(exchange, 502, "text/plain", ("no such host here: " + host).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(uri.getRawQuery(), params);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("/api-") && !path.equals("/api-active-detailPic.php")) {
                api(exchange, path, params);
            } else {
                file(exchange, path, params);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 200, "application/json;charset=utf-8",
                    Endpoints.fail("服务器繁忙，请稍后再试").toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Endpoints.Req req = new Endpoints.Req(params);
        Matcher cookie = SESSION.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
        String session = cookie.find() ? cookie.group(1) : null;
        JsonObject reply;
        synchronized (store) {
            req.sessionUid = session == null ? null : store.sessions.get(session);
            reply = endpoints.call(path, req);
            if (req.loggedIn != null) {
                session = UUID.randomUUID().toString().replace("-", "");
                store.sessions.put(session, req.loggedIn);
                exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session + "; path=/");
            }
        }
        if (reply == null) {
            reply = Endpoints.fail("接口不存在");
        }
        send(exchange, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Static images (stored uploads, else a plain coloured square), the update file and the web pages. */
    private void file(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        byte[] body;
        String type;
        synchronized (store) {
            body = store.files.get(path);
            type = path.matches(".*\\.jpe?g$") && body != null ? "image/jpeg" : "image/png";
            if (body == null && path.startsWith("/static/") && path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                body = png(120, 120, 0x808080 | (path.hashCode() & 0x7f7f7f));
            } else if (body == null && path.equals("/data/market.apk")) {
                body = updateFile();
                type = "application/vnd.android.package-archive";
            } else if (body == null) {
                String html = endpoints.page(path, params);
                body = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            }
        }
        if (body == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, body);
        }
    }

    /** The update download: a small archive naming the version the check publishes. */
    private byte[] updateFile() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((store.version.get("version").getAsString() + " (" + store.version.get("versioncode").getAsInt() + ")\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.flush();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG, written by hand so the server needs no imaging library. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(0x89504e470d0a1a0aL);
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height,
                8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typed = (type + new String(data, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typed);
        out.writeInt(data.length);
        out.write(typed);
        out.writeInt((int) crc.getValue());
    }
}
