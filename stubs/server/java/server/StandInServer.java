package server;

// Stand-in for the three servers the app names: www.updates.example (the main database update
// check and its file), data.example (the top GPU list) and www.gpu-images.example (GPU images).
// One HTTPS server on 127.0.0.1:443; the test JVM reaches it through -Djdk.net.hosts.file and
// trusts it through -Djavax.net.ssl.trustStore, both made by the build (pom, antrun).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    private static final Pattern IMAGE = Pattern.compile("/images/gpus/(\\d+)/(thumbnails/)?(\\d+)\\.jpg");

    private static HttpsServer server;
    private static ExecutorService executor;
    private static File dir;

    /** Serves the folder named by -Dserver.dir (target/server by default). */
    public static void start() throws Exception {
        start(new File(System.getProperty("server.dir", "target/server")));
    }

    /** Serves dir: its update files (names are release numbers), top_gpus.json and generated images. */
    public static synchronized void start(File folder) throws Exception {
        dir = folder;
        server = listen();
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    /** An HTTPS server on 127.0.0.1:443 with the build's server key, not yet started. */
    public static HttpsServer listen() throws Exception {
        char[] password = System.getProperty("server.keyStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("server.keyStore", "target/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return https;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/octet-stream";
        File update = newestUpdate();
        Matcher image = IMAGE.matcher(path);
        if ("www.updates.example".equals(host) && update != null) {
            if (path.equals("/json/db_gpus.json")) {
                body = ("{\"release\": " + update.getName() + ", \"version\": 6, \"url\": \"https://www.updates.example/"
                        + update.getName() + "\", \"size\": " + (update.length() + 1023) / 1024 + "}").getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (path.equals("/" + update.getName())) {
                body = Files.readAllBytes(update.toPath());
            }
        } else if ("data.example".equals(host) && path.equals("/json/top_gpus.json")) {
            body = Files.readAllBytes(new File(dir, "top_gpus.json").toPath());
            type = "application/json";
        } else if ("www.gpu-images.example".equals(host) && image.matches()) {
            body = image(Integer.parseInt(image.group(1)), image.group(2) != null);
            type = "image/jpeg";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The update file with the highest release: files named by digits only. */
    private static File newestUpdate() {
        File newest = null;
        File[] files = dir.listFiles((d, name) -> name.matches("\\d+"));
        if (files != null) {
            for (File file : files) {
                if (newest == null || Long.parseLong(file.getName()) > Long.parseLong(newest.getName())) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    /** One solid colour: the brand's hue (0 AMD red, 1 NVIDIA green, 2 Intel blue), light and small for a thumbnail. */
    private static byte[] image(int gpuType, boolean thumbnail) throws IOException {
        BufferedImage img = thumbnail ? new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB) : new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor(gpuType / 3f, thumbnail ? 0.4f : 0.9f, thumbnail ? 1f : 0.5f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
