// Stand-in for the app's servers, on 127.0.0.1: the REST backend (retrofit/ApiStore and the OkGo URLs), its version service (getApkInfo.do and the APK), the help pages and the IM server (ImServer).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the servers at the addresses the app reads from the same system properties
 * (meichang.baseUrl, meichang.webSocketUrl, meichang.updateUrl, meichang.webUrl), always bound to
 * 127.0.0.1. The data comes from seed.json and the APK from the *.apk file, both in the directory
 * named by the property standin.dir (default stubs/server/standin).
 */
public final class StandIn {
    public static final String BASE_URL = System.getProperty("meichang.baseUrl", "http://127.0.0.1:18901/");
    public static final String WEB_SOCKET_URL = System.getProperty("meichang.webSocketUrl", "ws://127.0.0.1:18902/im");
    public static final String UPDATE_URL = System.getProperty("meichang.updateUrl", "http://127.0.0.1:18901/version/");
    public static final String WEB_URL = System.getProperty("meichang.webUrl", "http://127.0.0.1:18901/web");

    private static Api api;
    private static volatile boolean down;

    private StandIn() {
    }

    /** Starts the servers alone (README); they run until the process is stopped. */
    public static void main(String[] args) {
        start();
    }

    /** Starts the servers once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (api != null) {
            return;
        }
        try {
            File dir = new File(System.getProperty("standin.dir", "stubs/server/standin"));
            File apk = null;
            for (File f : dir.listFiles()) {
                if (f.getName().endsWith(".apk")) {
                    apk = f;
                }
            }
            byte[] apkBytes = Files.readAllBytes(apk.toPath());
            Api a = new Api(new File(dir, "seed.json"), apk.getName(), md5(apkBytes));
            a.im = new ImServer(new InetSocketAddress("127.0.0.1", URI.create(WEB_SOCKET_URL).getPort()), a);
            a.im.startAndWait();

            Map<Integer, HttpServer> servers = new HashMap<>();
            context(servers, BASE_URL, new Rest(a));
            context(servers, UPDATE_URL, new Version(a, apk.getName(), apkBytes));
            context(servers, WEB_URL, new Web());
            for (HttpServer s : servers.values()) {
                s.start();
            }
            api = a;
            System.out.println("[stand-in] REST " + BASE_URL + " , version " + UPDATE_URL + " , web " + WEB_URL
                    + " , IM " + WEB_SOCKET_URL + " , APK " + apk.getName());
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    /** Puts the store back to seed.json: tokens, SMS codes, uploads and messages are dropped. */
    public static synchronized void reset() {
        start();
        api.reset();
        down = false;
    }

    /** While down, the REST backend answers every request with 503, as a server out of service does. */
    public static void down(boolean isDown) {
        down = isDown;
    }

    /** The SMS code last sent to this phone and not yet used, as the stand-in printed it; null if none. */
    public static synchronized String smsCode(String phone) {
        return api.smsCode(phone);
    }

    private static void context(Map<Integer, HttpServer> servers, String url, HttpHandler handler) throws IOException {
        URI uri = URI.create(url);
        HttpServer server = servers.get(uri.getPort());
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stand-in-http");
                    t.setDaemon(true);
                    return t;
                }
            }));
            servers.put(uri.getPort(), server);
        }
        server.createContext(uri.getPath(), handler);
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The REST backend: api/mc/... paths under the base URL, and GET of kept photos by path. */
    static final class Rest implements HttpHandler {
        private final Api api;

        Rest(Api api) {
            this.api = api;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                if (down) {
                    send(ex, 503, "text/plain; charset=utf-8", new byte[0]);
                    return;
                }
                String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
                if (api.isRoute(path)) {
                    Api.Req r = parse(ex);
                    send(ex, 200, "application/json; charset=utf-8", api.call(path, r).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                byte[] file = "GET".equals(ex.getRequestMethod()) ? api.file(path) : null;
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The version service: getApkInfo.do and the APK file by name. */
    static final class Version implements HttpHandler {
        private final Api api;
        private final String fileName;
        private final byte[] apk;

        Version(Api api, String fileName, byte[] apk) {
            this.api = api;
            this.fileName = fileName;
            this.apk = apk;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
            if (path.endsWith("getApkInfo.do")) {
                send(ex, 200, "application/json; charset=utf-8", api.appVersion().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(fileName)) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The help pages: a plain HTML page for any path under the web URL. */
    static final class Web implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>美畅使用帮助</title></head>"
                    + "<body><h1>美畅使用帮助</h1><p>帮助页面：" + path.replace("<", "&lt;") + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads a url-encoded form or a multipart body, and the TOKEN and UNIQUECODE headers. */
    static Api.Req parse(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req();
        r.token = ex.getRequestHeaders().getFirst("TOKEN");
        r.uniqueCode = ex.getRequestHeaders().getFirst("UNIQUECODE");
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            m.find();
            multipart(body, m.group(1), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Api.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + blank.length, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILENAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    r.files.add(new Api.Upload(name.group(1), fileName.group(1), content));
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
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
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
