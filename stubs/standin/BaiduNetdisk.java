/*
 * Part of the cloud drive stand-in (CloudDriveServer), not of the app: the Baidu Netdisk API as the app
 * calls it, over files kept for real under one folder (netdisk paths such as /apps/<app>/<name>).
 * Sign-in page oauth/2.0/authorize (answers with the redirect to the login_success page carrying
 * access_token, which the app's WebActivity catches and never loads), xpan/nas uinfo, xpan/file
 * precreate, list and create (joins the uploaded slices, checking each one's MD5 against block_list),
 * pcs/file locateupload (names this server) and upload (one request), pcs/superfile2 upload (one slice),
 * xpan/multimedia filemetas with dlink, and the dlink download (User-Agent pan.baidu.com). Calls need
 * access_token=<a token it gave out>, else errno -6.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class BaiduNetdisk {
    private final File root;
    private final File partsDir;
    private final String url;
    private final AtomicInteger counter = new AtomicInteger();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** fs_id to file and back. */
    private final Map<Long, File> files = new ConcurrentHashMap<>();
    private final Map<File, Long> ids = new ConcurrentHashMap<>();
    /** uploadid to the netdisk path precreate named. */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();

    BaiduNetdisk(File root, String url) {
        this.root = root;
        this.partsDir = new File(root.getParentFile(), "baidu-parts");
        this.url = url;
        root.mkdirs();
        partsDir.mkdirs();
    }

    boolean handle(HttpExchange exchange, String path) throws IOException {
        if (path.equals("/oauth/2.0/authorize")) {
            // A token is issued at once and client_id is not read, while the real page has the
            // user sign in first. The token is never removed, despite the expires_in it carries.
            String token = "token" + counter.incrementAndGet();
            tokens.add(token);
            CloudDriveServer.redirect(exchange, "https://openapi.baidu.com/oauth/2.0/login_success#expires_in=2592000&access_token="
                    + token + "&session_secret=stand-in&session_key=stand-in&scope=basic+netdisk");
            return true;
        }
        if (!path.startsWith("/rest/2.0/") && !path.startsWith("/baidu/file/")) {
            return false;
        }
        Map<String, String> query = CloudDriveServer.query(exchange);
        if (!tokens.contains(String.valueOf(query.get("access_token")))) {
            JsonObject out = errno(-6);
            out.addProperty("error_code", 111);
            CloudDriveServer.json(exchange, 200, out);
            return true;
        }
        if (path.startsWith("/baidu/file/")) {
            // The dlink of filemetas.
            File file = files.get(Long.parseLong(path.substring("/baidu/file/".length())));
            if (!"pan.baidu.com".equals(exchange.getRequestHeaders().getFirst("User-Agent"))) {
                CloudDriveServer.send(exchange, 403, new byte[0]);
            } else if (file == null || !file.isFile()) {
                CloudDriveServer.send(exchange, 404, new byte[0]);
            } else {
                CloudDriveServer.file(exchange, file);
            }
            return true;
        }
        String method = path + "?" + query.get("method");
        switch (method) {
            case "/rest/2.0/xpan/nas?uinfo": {
                JsonObject out = errno(0);
                out.addProperty("baidu_name", "stand-in");
                out.addProperty("netdisk_name", "stand-in");
                out.addProperty("uk", 1);
                out.addProperty("vip_type", 0);
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            case "/rest/2.0/xpan/file?precreate": {
                Map<String, String> form = form(exchange);
                String uploadId = "upload" + counter.incrementAndGet();
                uploads.put(uploadId, form.get("path"));
                // Every block is asked for (no block is on the server already).
                JsonArray blocks = new JsonArray();
                for (int i = 0; i < JsonParser.parseString(form.get("block_list")).getAsJsonArray().size(); i++) {
                    blocks.add(i);
                }
                JsonObject out = errno(0);
                out.addProperty("path", form.get("path"));
                out.addProperty("uploadid", uploadId);
                // return_type is always 1, so a file already on the server is never finished by
                // rapid upload.
                out.addProperty("return_type", 1);
                out.add("block_list", blocks);
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            case "/rest/2.0/xpan/file?create": {
                Map<String, String> form = form(exchange);
                String uploadId = form.get("uploadid");
                // isdir and rtype are not read. Every create joins uploaded slices, and a file
                // already at the path is overwritten, while the real call can also make folders
                // and settles name clashes by rtype.
                if (!form.get("path").equals(uploads.remove(uploadId))) {
                    CloudDriveServer.json(exchange, 200, errno(31363));
                    return true;
                }
                JsonArray md5s = JsonParser.parseString(form.get("block_list")).getAsJsonArray();
                for (int i = 0; i < md5s.size(); i++) {
                    File piece = new File(partsDir, uploadId + "." + i);
                    if (!piece.isFile() || !CloudDriveServer.md5(Files.readAllBytes(piece.toPath())).equals(md5s.get(i).getAsString())) {
                        CloudDriveServer.json(exchange, 200, errno(31363));
                        return true;
                    }
                }
                File file = file(form.get("path"));
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int i = 0; i < md5s.size(); i++) {
                        File piece = new File(partsDir, uploadId + "." + i);
                        Files.copy(piece.toPath(), out);
                        piece.delete();
                    }
                }
                JsonObject out = item(file);
                out.addProperty("errno", 0);
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            case "/rest/2.0/xpan/file?list": {
                File dir = file(query.get("dir"));
                if (!dir.isDirectory()) {
                    CloudDriveServer.json(exchange, 200, errno(-9));
                    return true;
                }
                // order=time&desc=1: newest first; at most 1000 from start.
                List<File> children = new ArrayList<>(Arrays.asList(dir.listFiles()));
                // The order, desc and limit parameters are not read, so the listing is always
                // newest first and up to 1000 entries.
                children.sort(Comparator.comparingLong(File::lastModified).reversed());
                int from = Math.min(children.size(), Integer.parseInt(query.getOrDefault("start", "0")));
                JsonArray list = new JsonArray();
                for (File child : children.subList(from, Math.min(children.size(), from + 1000))) {
                    list.add(item(child));
                }
                JsonObject out = errno(0);
                out.add("list", list);
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            case "/rest/2.0/xpan/multimedia?filemetas": {
                JsonArray list = new JsonArray();
                for (var fsId : JsonParser.parseString(query.get("fsids")).getAsJsonArray()) {
                    File file = files.get(fsId.getAsLong());
                    if (file != null && file.isFile()) {
                        JsonObject item = item(file);
                        item.addProperty("filename", file.getName());
                        // A dlink is returned whether or not dlink=1 was asked for, and it never
                        // expires, unlike the real one, which is valid only for a limited time.
                        item.addProperty("dlink", url + "/baidu/file/" + fsId.getAsLong() + "?fid=" + fsId.getAsLong());
                        list.add(item);
                    }
                }
                JsonObject out = errno(0);
                out.add("list", list);
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            case "/rest/2.0/pcs/file?locateupload": {
                JsonObject server = new JsonObject();
                server.addProperty("server", url);
                JsonArray servers = new JsonArray();
                servers.add(server);
                JsonObject out = new JsonObject();
                out.addProperty("error_code", 0);
                out.add("servers", servers);
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            case "/rest/2.0/pcs/file?upload": {
                // The whole file in one request (ondup=overwrite).
                File file = file(query.get("path"));
                file.getParentFile().mkdirs();
                byte[] data = CloudDriveServer.filePart(exchange);
                Files.write(file.toPath(), data);
                JsonObject out = item(file);
                out.addProperty("md5", CloudDriveServer.md5(data));
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            case "/rest/2.0/pcs/superfile2?upload": {
                if (!query.get("path").equals(uploads.get(query.get("uploadid")))) {
                    JsonObject out = new JsonObject();
                    out.addProperty("error_code", 31299);
                    CloudDriveServer.json(exchange, 200, out);
                    return true;
                }
                byte[] data = CloudDriveServer.filePart(exchange);
                // Slices of any size are stored. The real service requires every slice but the
                // last to be the fixed block size.
                Files.write(new File(partsDir, query.get("uploadid") + "." + Integer.parseInt(query.get("partseq"))).toPath(), data);
                JsonObject out = new JsonObject();
                out.addProperty("md5", CloudDriveServer.md5(data));
                out.addProperty("partseq", query.get("partseq"));
                CloudDriveServer.json(exchange, 200, out);
                return true;
            }
            default:
                CloudDriveServer.json(exchange, 200, errno(2));
                return true;
        }
    }

    private Map<String, String> form(HttpExchange exchange) throws IOException {
        return CloudDriveServer.form(new String(CloudDriveServer.body(exchange), StandardCharsets.UTF_8));
    }

    private File file(String netdiskPath) throws IOException {
        return CloudDriveServer.inside(root, netdiskPath);
    }

    private JsonObject item(File file) {
        // fs_ids are given out in memory only, so the same file gets a new fs_id after a restart,
        // while real fs_ids stay fixed.
        long fsId = ids.computeIfAbsent(file, f -> {
            long id = 1000L + counter.incrementAndGet();
            files.put(id, f);
            return id;
        });
        JsonObject out = new JsonObject();
        out.addProperty("fs_id", fsId);
        out.addProperty("path", "/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/'));
        out.addProperty("server_filename", file.getName());
        out.addProperty("size", file.length());
        out.addProperty("isdir", file.isDirectory() ? 1 : 0);
        out.addProperty("server_ctime", file.lastModified() / 1000);
        out.addProperty("server_mtime", file.lastModified() / 1000);
        return out;
    }

    private static JsonObject errno(int errno) {
        JsonObject out = new JsonObject();
        out.addProperty("errno", errno);
        return out;
    }
}
