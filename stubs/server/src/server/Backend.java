// Stand-in for the app's REST backend (it can't be had): one HTTP + HTTPS server on ports 80 and 443
// of this machine that answers the app's paths from the state in Store.
package server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Tests call {@link #start()} (once per JVM is enough, later calls do nothing), then read what the
 * server holds with {@link #store()} and the SMS codes it sent with {@link #smsCode(String)}.
 * Robolectric loads test classes once per sandbox, so the one server and its state live in the
 * system class loader's copy of this class and every copy reaches them there.
 */
public final class Backend {

    /** The areas, each with its paths: a new area is one more entry here. */
    private static List<Routes> areas(Store store) {
        // WalletRoutes first: UserRoutes' users/{mobile}.json would also take users/awards.json
        return Arrays.<Routes>asList(new WalletRoutes(store), new UserRoutes(store), new NewsRoutes(store), new TaskRoutes(store),
                new MallRoutes(store), new ProfileRoutes(store), new ReportRoutes(store), new HomeRoutes(store),
                new OldTaskRoutes(store));
    }

    /** The running server's state (plain maps and lists, readable from any class loader). */
    private static Map<String, Object> state;
    private static List<Routes> routes;

    private Backend() {
    }

    /** Starts the server on ports 80 and 443 unless it runs already. */
    public static void start() {
        try {
            home().getMethod("serve").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("backend did not start (ports 80 and 443 free? run as root?)", e.getCause());
        }
    }

    /** The state of the running server. */
    public static Store store() {
        start();
        try {
            Field field = home().getDeclaredField("state");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Object> shared = (Map<String, Object>) field.get(null);
            return new Store(shared);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code the server sent to this mobile (no SMS leaves the machine), or null. */
    public static String smsCode(String mobile) {
        return store().smsCodes().get(mobile);
    }

    /** Back to the seed data; sessions, SMS codes and uploads are forgotten. */
    public static void reset() {
        store().reset();
    }

    private static Class<?> home() {
        try {
            return Class.forName(Backend.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return Backend.class;
        }
    }

    /** Binds both servers; called through {@link #start()} on the system class loader's copy. */
    public static synchronized void serve() throws Exception {
        if (state != null) {
            return;
        }
        Map<String, Object> shared = Collections.synchronizedMap(new HashMap<String, Object>());
        Store store = new Store(shared);
        store.reset();
        List<Routes> areas = areas(store);
        // the address the hosts file gives the app's host names
        InetAddress address = InetAddress.getByName("localhost");
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", exchange -> answer(exchange));
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "backend");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        routes = areas;
        state = shared;
        System.out.println("backend: http and https on " + address.getHostAddress() + ", ports 80 and 443");
    }

    private static SSLContext tls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keyStore", "target/backend/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] body;
        try {
            Request request = new Request(exchange);
            Object out;
            synchronized (state) {
                out = dispatch(request);
            }
            if (out instanceof byte[]) {
                body = (byte[]) out;
                String image = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
                type = image != null ? image : "application/octet-stream";
            } else {
                body = JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            body = error(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = error("服务器错误");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object dispatch(Request request) throws Exception {
        for (Routes area : routes) {
            Object out = area.answer(request);
            if (out != null) {
                return out;
            }
        }
        if ("GET".equals(request.method) && request.path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
            byte[] uploaded = new Store(state).files().get(request.path);
            return uploaded != null ? uploaded : placeholder(request.path);
        }
        throw new HttpError(404, "没有这个接口");
    }

    /** A small one-colour PNG for any image the data names, its colour taken from its path. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 256f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] error(String message) {
        Map<String, Object> error = new HashMap<>();
        error.put("error", message);
        return JSON.toJSONString(error).getBytes(StandardCharsets.UTF_8);
    }
}
