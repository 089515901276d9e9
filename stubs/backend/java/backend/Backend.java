package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Backend replacement: a small HTTPS server on 127.0.0.1 that answers the app's requests in the
 * shapes the app parses. Each area of the app registers its paths from its own class (HomeApi,
 * RechargeApi, WalletApi, MavApi, BusApi, FlightApi, ServicesApi); state lives in {@link Store}
 * and the catalogue in the data files of stubs/backend/data.
 *
 * Run on its own: java backend.Backend [port] [keystore] [password]
 */
public class Backend {

    /** One path's answer to a request. */
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    private static final String[] AREAS = {"HomeApi", "RechargeApi", "WalletApi", "MavApi", "BusApi",
            "FlightApi", "ServicesApi"};
    private static Backend running;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private HttpsServer server;
    public final int port;

    private Backend(int port) {
        this.port = port;
    }

    /**
     * Registers a path, given without the leading slash, e.g. "api/login/signin"; a path ending in
     * "/" answers every path under it (req.path tells which).
     */
    public void on(String path, Route route) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, route);
    }

    /** Registers a path under "api/", the prefix of Constant.hostUrl. */
    public void api(String path, Route route) {
        on("api/" + path, route);
    }

    /** Starts the server once per JVM, from the system properties backend.port and backend.keystore. */
    public static synchronized Backend startDefault() throws Exception {
        if (running == null) {
            int port = Integer.parseInt(System.getProperty("backend.port", "18443"));
            String ks = System.getProperty("backend.keystore", "target/backend.p12");
            running = start(port, ks, System.getProperty("backend.keystorePassword", "lifeindia"));
        }
        return running;
    }

    public static Backend start(int port, String keystore, String password) throws Exception {
        Backend b = new Backend(port);
        for (String area : AREAS) {
            try {
                Class<?> c = Class.forName("backend." + area);
                c.getMethod("register", Backend.class).invoke(null, b);
            } catch (ClassNotFoundException ignored) {
                // an area without a class serves nothing
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        b.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        b.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        b.server.setExecutor(Executors.newFixedThreadPool(4));
        b.server.createContext("/", b::serve);
        b.server.start();
        log("backend replacement listening on https://127.0.0.1:" + port + "/api/");
        return b;
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        try {
            Req req = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()),
                    ex.getRemoteAddress().getAddress().getHostAddress());
            Route route = routes.get(path);
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (route == null && e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                    route = e.getValue();
                }
            }
            if (route == null) {
                log("404 " + path);
                reply = new Reply(404, "text/plain; charset=utf-8", "no such path: " + path);
            } else {
                reply = route.handle(req);
                log(ex.getRequestMethod() + " " + path + " " + req.params + " -> " + reply.status);
            }
        } catch (Exception e) {
            log("500 " + path + " " + e);
            e.printStackTrace(System.out);
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        byte[] out = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                m.put(k, v);
            }
        }
        return m;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(System.getProperty("backend.port", "18443"));
        String ks = args.length > 1 ? args[1] : System.getProperty("backend.keystore", "target/backend.p12");
        String pw = args.length > 2 ? args[2] : "lifeindia";
        start(port, ks, pw);
    }

    static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
