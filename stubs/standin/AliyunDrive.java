/*
 * Part of the cloud drive stand-in (CloudDriveServer), not of the app: the Aliyun Drive open API as the
 * app calls it, over files kept for real under one folder. Sign-in page oauth/authorize (answers with
 * the redirect to redirect_uri?code=...), oauth/access_token, user/getDriveInfo, and openFile/create
 * (folders; files in the parts asked for, each with an upload_url), the part upload (PUT upload_url),
 * openFile/complete (joins the parts), openFile/list and openFile/getDownloadUrl. Calls other than
 * sign-in need "Authorization: Bearer <token>" with a token it gave out, else 401.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class AliyunDrive {
    private static final String DRIVE_ID = "backup-drive";
    private final File root;
    private final File partsDir;
    private final String url;
    private final AtomicInteger counter = new AtomicInteger();
    private final Set<String> codes = ConcurrentHashMap.newKeySet();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** file_id to file and back; "root" is the drive's top folder. */
    private final Map<String, File> files = new ConcurrentHashMap<>();
    private final Map<File, String> ids = new ConcurrentHashMap<>();
    /** upload_id to the file it completes and its part count. */
    private final Map<String, File> uploads = new ConcurrentHashMap<>();
    private final Map<String, Integer> uploadParts = new ConcurrentHashMap<>();

    AliyunDrive(File root, String url) {
        this.root = root;
        this.partsDir = new File(root.getParentFile(), "aliyun-parts");
        this.url = url;
        root.mkdirs();
        partsDir.mkdirs();
        files.put("root", root);
        ids.put(root, "root");
    }

    boolean handle(HttpExchange exchange, String path) throws IOException {
        if (path.equals("/oauth/authorize")) {
            // Every request is granted at once: client_id and the other query fields are not read,
            // and only the code is added to redirect_uri. The real service has the user sign in
            // and consent first.
            String code = "code" + counter.incrementAndGet();
            codes.add(code);
            CloudDriveServer.redirect(exchange, CloudDriveServer.query(exchange).get("redirect_uri") + "?code=" + code);
            return true;
        }
        if (path.startsWith("/aliyun/upload/")) {
            // PUT upload_url: /aliyun/upload/<upload_id>/<part_number>
            String[] parts = path.split("/");
            // Any upload_id and part number are accepted and written. The real upload_url is a
            // signed URL that expires.
            Files.write(new File(partsDir, parts[3] + "." + parts[4]).toPath(), CloudDriveServer.body(exchange));
            CloudDriveServer.send(exchange, 200, new byte[0]);
            return true;
        }
        if (path.startsWith("/aliyun/download/")) {
            // Downloads need no token and never expire here, although getDownloadUrl reports an
            // expiration 900 seconds ahead.
            File file = files.get(path.substring("/aliyun/download/".length()));
            if (file == null || !file.isFile()) {
                CloudDriveServer.send(exchange, 404, new byte[0]);
            } else {
                CloudDriveServer.file(exchange, file);
            }
            return true;
        }
        if (!path.startsWith("/adrive/v1.0/") && !path.equals("/oauth/access_token")) {
            return false;
        }
        JsonObject request = JsonParser.parseString(new String(CloudDriveServer.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        if (path.equals("/oauth/access_token")) {
            // Only a code can be exchanged, so a refresh_token grant finds no code and gets
            // InvalidCode. The real endpoint also accepts grant_type refresh_token.
            if (!request.has("code") || !codes.remove(request.get("code").getAsString())) {
                CloudDriveServer.json(exchange, 400, error("InvalidCode"));
                return true;
            }
            String token = "token" + counter.incrementAndGet();
            // Tokens stay valid for the life of the server and are never removed, despite the
            // expires_in of 7200 sent below.
            tokens.add(token);
            JsonObject out = new JsonObject();
            out.addProperty("token_type", "Bearer");
            out.addProperty("access_token", token);
            out.addProperty("refresh_token", "refresh" + token);
            out.addProperty("expires_in", 7200);
            CloudDriveServer.json(exchange, 200, out);
            return true;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            CloudDriveServer.json(exchange, 401, error("AccessTokenInvalid"));
            return true;
        }
        switch (path) {
            case "/adrive/v1.0/user/getDriveInfo": {
                JsonObject out = new JsonObject();
                out.addProperty("user_id", "stand-in");
                out.addProperty("name", "stand-in");
                out.addProperty("default_drive_id", "default-drive");
                out.addProperty("backup_drive_id", DRIVE_ID);
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            case "/adrive/v1.0/openFile/create":
                create(exchange, request);
                return true;
            case "/adrive/v1.0/openFile/complete": {
                String uploadId = request.get("upload_id").getAsString();
                File file = uploads.remove(uploadId);
                if (file == null) {
                    CloudDriveServer.json(exchange, 404, error("NotFound.UploadId"));
                    return true;
                }
                int count = uploadParts.remove(uploadId);
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int part = 1; part <= count; part++) {
                        File piece = new File(partsDir, uploadId + "." + part);
                        Files.copy(piece.toPath(), out);
                        piece.delete();
                    }
                }
                CloudDriveServer.json(exchange, 200, item(file));
                return true;
            }
            case "/adrive/v1.0/openFile/list": {
                File dir = files.get(request.get("parent_file_id").getAsString());
                if (dir == null || !dir.isDirectory()) {
                    CloudDriveServer.json(exchange, 404, error("NotFound.File"));
                    return true;
                }
                // Newest first (order_by created_at DESC), limit items a page, marker = index of the next.
                List<File> children = new ArrayList<>(Arrays.asList(dir.listFiles()));
                // The request's order_by and order_direction are not read, and limit has no cap,
                // unlike the real list call.
                children.sort(Comparator.comparingLong(File::lastModified).reversed());
                int from = request.get("marker").getAsString().isEmpty() ? 0 : Integer.parseInt(request.get("marker").getAsString());
                int to = Math.min(children.size(), from + request.get("limit").getAsInt());
                JsonArray items = new JsonArray();
                for (File child : children.subList(from, to)) {
                    items.add(item(child));
                }
                JsonObject out = new JsonObject();
                out.add("items", items);
                out.addProperty("next_marker", to < children.size() ? String.valueOf(to) : "");
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            case "/adrive/v1.0/openFile/getDownloadUrl": {
                String fileId = request.get("file_id").getAsString();
                File file = files.get(fileId);
                if (file == null || !file.isFile()) {
                    CloudDriveServer.json(exchange, 404, error("NotFound.File"));
                    return true;
                }
                JsonObject out = new JsonObject();
                out.addProperty("url", url + "/aliyun/download/" + fileId);
                out.addProperty("method", "GET");
                out.addProperty("size", file.length());
                out.addProperty("expiration", Instant.now().plusSeconds(900).toString());
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            default:
                CloudDriveServer.json(exchange, 404, error("NotFound"));
                return true;
        }
    }

    /** A folder is made at once; a file gets an upload_id and one upload_url a part (one part when none is asked for). */
    private void create(HttpExchange exchange, JsonObject request) throws IOException {
        File parent = files.get(request.get("parent_file_id").getAsString());
        if (parent == null || !parent.isDirectory()) {
            CloudDriveServer.json(exchange, 404, error("NotFound.File"));
            return;
        }
        File file = CloudDriveServer.inside(parent, request.get("name").getAsString());
        // check_name_mode is not read. An existing name always comes back with exist = true and
        // nothing is created, whatever mode was asked for.
        boolean folder = "folder".equals(request.get("type").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("drive_id", DRIVE_ID);
        out.addProperty("parent_file_id", id(parent));
        out.addProperty("file_id", id(file));
        out.addProperty("file_name", file.getName());
        out.addProperty("type", folder ? "folder" : "file");
        // check_name_mode "refuse": an existing name is answered with that file and exist = true.
        out.addProperty("exist", file.exists());
        if (!file.exists()) {
            if (folder) {
                file.mkdir();
            } else {
                String uploadId = "upload" + counter.incrementAndGet();
                int count = request.has("part_info_list") ? request.getAsJsonArray("part_info_list").size() : 1;
                uploads.put(uploadId, file);
                uploadParts.put(uploadId, count);
                JsonArray parts = new JsonArray();
                for (int part = 1; part <= count; part++) {
                    JsonObject info = new JsonObject();
                    info.addProperty("part_number", part);
                    info.addProperty("upload_url", url + "/aliyun/upload/" + uploadId + "/" + part);
                    parts.add(info);
                }
                out.addProperty("upload_id", uploadId);
                out.addProperty("rapid_upload", false);
                out.add("part_info_list", parts);
            }
        }
        CloudDriveServer.json(exchange, 200, out);
    }

    private String id(File file) {
        // File ids live only in memory, so after a restart the same files get new ids and only
        // root keeps its id. Real file_ids stay fixed.
        return ids.computeIfAbsent(file, f -> {
            String id = "file" + counter.incrementAndGet();
            files.put(id, f);
            return id;
        });
    }

    private JsonObject item(File file) {
        JsonObject out = new JsonObject();
        String name = file.getName();
        out.addProperty("drive_id", DRIVE_ID);
        out.addProperty("file_id", id(file));
        out.addProperty("parent_file_id", id(file.getParentFile()));
        out.addProperty("name", name);
        out.addProperty("type", file.isDirectory() ? "folder" : "file");
        if (file.isFile()) {
            out.addProperty("file_extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            out.addProperty("size", file.length());
        }
        // Both times come from the last-modified time, so created_at changes whenever a file is
        // rewritten, unlike the real created_at.
        out.addProperty("created_at", Instant.ofEpochMilli(file.lastModified()).toString());
        out.addProperty("updated_at", Instant.ofEpochMilli(file.lastModified()).toString());
        return out;
    }

    private static JsonObject error(String code) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", code);
        return out;
    }
}
