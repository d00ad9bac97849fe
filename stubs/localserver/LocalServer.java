// Stand-in for the app's back ends, which can't be had: a small HTTP server on 127.0.0.1.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Answers a request with the file kept for its path in a folder: /a/b.xsp is answered from
 * a/b.xsp.json (or a/b.xsp itself), whatever the host the app named. What is posted is kept, in
 * order, and appended to posted.log in the folder. A path with no file gets 404.
 * A sealed call's answer is kept in the clear as a/b.sealed.json and goes out through the sealer
 * the server is given (the start seals it with the app's AESUtil); without one it goes out as kept.
 * Point the app at it with the system property babybook.server (see {@link #url()}).
 */
public class LocalServer {
    private final File dir;
    private final HttpServer server;
    private final List<String> posted = new ArrayList<>();
    private final UnaryOperator<String> sealer;

    public LocalServer(File dir, int port) throws IOException {
        this(dir, port, null);
    }

    public LocalServer(File dir, int port, UnaryOperator<String> sealer) throws IOException {
        this.dir = dir;
        this.sealer = sealer;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public LocalServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give to babybook.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What was posted, each as "path body", in order. */
    public synchronized List<String> posted() {
        return new ArrayList<>(posted);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod()) && !"HEAD".equals(exchange.getRequestMethod())) {
            String entry = path + " " + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (this) {
                posted.add(entry);
                try (OutputStream log = new FileOutputStream(new File(dir, "posted.log"), true)) {
                    log.write((entry + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        File file = new File(dir, path + ".json");
        if (!file.isFile()) {
            file = new File(dir, path);
        }
        boolean sealed = false;
        if (!file.isFile()) {
            file = new File(dir, path + ".sealed.json");
            sealed = true;
        }
        byte[] body = file.isFile() && file.getCanonicalPath().startsWith(dir.getCanonicalPath())
                ? Files.readAllBytes(file.toPath()) : null;
        if (body != null && sealed && sealer != null) {
            body = sealer.apply(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Serves the folder given as the first argument on the port given as the second (default 8080). */
    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080).start();
        System.out.println("serving " + args[0] + " at " + server.url());
    }
}
