/*
 * Stand-in for the Aliyun Drive and Baidu Netdisk servers, which can't be had here. Not part of the app
 * and not the real services: a small HTTP server on 127.0.0.1 that answers the calls the app makes
 * (AliyunDrive and BaiduNetdisk hold them) and keeps the uploaded files for real under one folder.
 * Runs and tests start it with CloudDriveServer.start(folder) and point the app at it with the setting
 * "cloud_server" = url() (see cloud.CloudBackup.serverUrl); without that setting the app keeps its
 * own fixed addresses.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class CloudDriveServer implements Closeable {
    private final HttpServer http;
    private final AliyunDrive aliyun;
    private final BaiduNetdisk baidu;

    private CloudDriveServer(HttpServer http, File folder) {
        this.http = http;
        String url = url();
        this.aliyun = new AliyunDrive(new File(folder, "aliyun"), url);
        this.baidu = new BaiduNetdisk(new File(folder, "baidu"), url);
    }

    /** Starts the server on a free port of 127.0.0.1; the drives' files go under folder/aliyun and folder/baidu. */
    public static CloudDriveServer start(File folder) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CloudDriveServer server = new CloudDriveServer(http, folder);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "cloud-drive-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (!server.aliyun.handle(exchange, path) && !server.baidu.handle(exchange, path)) {
                    send(exchange, 404, new byte[0]);
                }
            } catch (RuntimeException | IOException e) {
                JsonObject error = new JsonObject();
                error.addProperty("message", String.valueOf(e));
                send(exchange, 500, error.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        http.start();
        return server;
    }

    /** The server's address, e.g. http://127.0.0.1:40123 (the value of the setting "cloud_server"). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    static Map<String, String> query(HttpExchange exchange) {
        return form(exchange.getRequestURI().getRawQuery());
    }

    static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The content of the first part of a multipart/form-data body. */
    static byte[] filePart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] end = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = body(exchange);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
        int stop = indexOf(body, end, start);
        byte[] out = new byte[stop - start];
        System.arraycopy(body, start, out, 0, out.length);
        return out;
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
        throw new IllegalArgumentException("malformed multipart body");
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file under dir at the given relative path; paths leaving dir are refused. */
    static File inside(File dir, String path) throws IOException {
        File file = new File(dir, path);
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
            throw new IOException("path outside the drive: " + path);
        }
        return file;
    }

    static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        send(exchange, 302, new byte[0]);
    }

    static void file(HttpExchange exchange, File file) throws IOException {
        exchange.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
