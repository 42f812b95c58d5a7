/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), a sign-in and data cloud service that can't be had here.
 * Not the real SDK: only the members the app calls. Users sign up and log in against the local store
 * of Bmob.java (table "_User"); the logged-in user stays logged in until logOut.
 */
package cn.bmob.v3;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobUser extends BmobObject {
    private String username;
    private transient String password;

    @Override
    public String getTableName() {
        return "_User";
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private static JsonObject findUser(JsonObject db, String username) {
        for (Map.Entry<String, JsonElement> entry : db.getAsJsonObject("objects").entrySet()) {
            JsonObject record = entry.getValue().getAsJsonObject();
            if (record.has("username") && "_User".equals(record.get("_table").getAsString())
                    && record.get("username").getAsString().equals(username)) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject currentRecord(JsonObject db) throws BmobException {
        JsonObject record = db.has("current") && !db.get("current").isJsonNull()
                ? db.getAsJsonObject("objects").getAsJsonObject(db.get("current").getAsString()) : null;
        if (record == null) throw new BmobException("please login first.");
        return record;
    }

    /** Registers this user (user name and password) and logs it in. */
    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        T user = null;
        BmobException error = null;
        try {
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) throw new BmobException("username or password is empty.");
            // The checks and the store write run on the calling thread, and only the listener call
            // goes through Bmob.post. The real SDK sends the sign-up request to its server off the
            // calling thread.
            JsonObject db = Bmob.load();
            if (findUser(db, username) != null) throw new BmobException("username '" + username + "' already taken.");
            objectId = Bmob.newObjectId();
            JsonObject record = Bmob.GSON.toJsonTree(this).getAsJsonObject();
            record.addProperty("_table", getTableName());
            record.addProperty("_class", getClass().getName());
            record.addProperty("_pwd", Bmob.hash(password));
            db.getAsJsonObject("objects").add(objectId, record);
            db.addProperty("current", objectId);
            Bmob.save(db);
            user = (T) Bmob.read(record, getClass());
        } catch (BmobException e) {
            error = e;
        }
        T result = user;
        BmobException failure = error;
        Bmob.post(() -> listener.done(result, failure));
    }

    /** Logs in with this user's name and password; a wrong pair is refused. */
    @SuppressWarnings("unchecked")
    public <T> void login(SaveListener<T> listener) {
        T user = null;
        BmobException error = null;
        try {
            // Login reads the store and switches the current user before the callback is posted.
            // The real SDK checks the name and password with its server over the network.
            JsonObject db = Bmob.load();
            JsonObject record = findUser(db, username);
            if (record == null || !record.get("_pwd").getAsString().equals(Bmob.hash(password))) {
                throw new BmobException("username or password incorrect.");
            }
            db.addProperty("current", record.get("objectId").getAsString());
            Bmob.save(db);
            user = (T) Bmob.read(record, getClass());
        } catch (BmobException e) {
            error = e;
        }
        T result = user;
        BmobException failure = error;
        Bmob.post(() -> listener.done(result, failure));
    }

    public static boolean isLogin() {
        try {
            currentRecord(Bmob.load());
            return true;
        } catch (BmobException e) {
            return false;
        }
    }

    /** The logged-in user as the given class, or null. */
    public static <T> T getCurrentUser(Class<T> cls) {
        try {
            return Bmob.read(currentRecord(Bmob.load()), cls);
        } catch (BmobException e) {
            return null;
        }
    }

    public static void logOut() {
        try {
            JsonObject db = Bmob.load();
            db.remove("current");
            Bmob.save(db);
        } catch (BmobException ignored) {
            // not initialized: nobody is logged in
        }
    }

    /** Gives the stored state of the logged-in user. */
    @SuppressWarnings("unchecked")
    public static <T> void fetchUserInfo(FetchUserInfoListener<T> listener) {
        T user = null;
        BmobException error = null;
        try {
            user = (T) Bmob.read(currentRecord(Bmob.load()), null);
        } catch (BmobException e) {
            error = e;
        }
        T result = user;
        BmobException failure = error;
        Bmob.post(() -> listener.done(result, failure));
    }

    public static void updateCurrentUserPassword(String oldPassword, String newPassword, UpdateListener listener) {
        BmobException error = null;
        try {
            JsonObject db = Bmob.load();
            JsonObject record = currentRecord(db);
            if (!record.get("_pwd").getAsString().equals(Bmob.hash(oldPassword))) throw new BmobException("old password incorrect.");
            if (TextUtils.isEmpty(newPassword)) throw new BmobException("new password is empty.");
            record.addProperty("_pwd", Bmob.hash(newPassword));
            Bmob.save(db);
        } catch (BmobException e) {
            error = e;
        }
        BmobException failure = error;
        Bmob.post(() -> listener.done(failure));
    }
}
