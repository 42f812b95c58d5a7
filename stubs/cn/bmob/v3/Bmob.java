/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), a sign-in and data cloud service that can't be had here.
 * Not the real SDK: only the members the app calls. Instead of the cloud it keeps its users and
 * objects on this machine, in the JSON file bmob.json in the app's files dir:
 * {"current": objectId of the logged-in user or null, "objects": {objectId: {fields..., "_class": ...}}}.
 * Passwords are kept as SHA-256 hex under "_pwd". Listeners are called back on the main thread.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;

public class Bmob {
    static Context context;
    static final Gson GSON = new Gson();

    public static void initialize(Context ctx, String applicationId) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The stand-in talks to no server: the domain is not used. */
    public static void resetDomain(String url) {
    }

    static synchronized JsonObject load() throws BmobException {
        if (context == null) throw new BmobException("Bmob is not initialized");
        File file = new File(context.getFilesDir(), "bmob.json");
        try {
            JsonObject db = file.exists() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            if (!db.has("objects")) db.add("objects", new JsonObject());
            return db;
        } catch (IOException | RuntimeException e) {
            throw new BmobException("local store unreadable: " + e.getMessage());
        }
    }

    static synchronized void save(JsonObject db) throws BmobException {
        try {
            Files.write(new File(context.getFilesDir(), "bmob.json").toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new BmobException("local store unwritable: " + e.getMessage());
        }
    }

    static String newObjectId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The object stored under this record, as the class that saved it (or the given class). */
    @SuppressWarnings("unchecked")
    static <T> T read(JsonObject record, Class<T> cls) throws BmobException {
        try {
            Class<?> c = cls != null ? cls : Class.forName(record.get("_class").getAsString());
            return (T) GSON.fromJson(record, c);
        } catch (ClassNotFoundException e) {
            throw new BmobException("unknown class " + e.getMessage());
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
