/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), a sign-in and data cloud service that can't be had here.
 * Not the real SDK: only the members the app calls. An object of a table, kept in the local store
 * of Bmob.java under its objectId.
 */
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {
    String objectId;

    public String getTableName() {
        return getClass().getSimpleName();
    }

    /** Writes this object's non-null fields into its stored record. */
    public void update(UpdateListener listener) {
        BmobException error = null;
        try {
            JsonObject db = Bmob.load();
            JsonObject record = objectId == null ? null : db.getAsJsonObject("objects").getAsJsonObject(objectId);
            if (record == null) throw new BmobException("object not found for " + objectId + ".");
            for (Map.Entry<String, JsonElement> field : Bmob.GSON.toJsonTree(this).getAsJsonObject().entrySet()) {
                record.add(field.getKey(), field.getValue());
            }
            Bmob.save(db);
        } catch (BmobException e) {
            error = e;
        }
        BmobException result = error;
        Bmob.post(() -> listener.done(result));
    }

    public void delete(UpdateListener listener) {
        BmobException error = null;
        try {
            JsonObject db = Bmob.load();
            if (objectId == null || db.getAsJsonObject("objects").remove(objectId) == null) {
                throw new BmobException("object not found for " + objectId + ".");
            }
            Bmob.save(db);
        } catch (BmobException e) {
            error = e;
        }
        BmobException result = error;
        Bmob.post(() -> listener.done(result));
    }
}
