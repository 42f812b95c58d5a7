/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), a sign-in and data cloud service that can't be had here.
 * Not the real SDK: only the members the app calls. Reads objects from the local store of Bmob.java.
 */
package cn.bmob.v3;

import com.google.gson.JsonObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

public class BmobQuery<T> {

    /** Gives the object stored under this id, as the class that saved it. */
    public void getObject(String objectId, QueryListener<T> listener) {
        T found = null;
        BmobException error = null;
        try {
            JsonObject record = Bmob.load().getAsJsonObject("objects").getAsJsonObject(objectId);
            if (record == null) throw new BmobException("object not found for " + objectId + ".");
            found = Bmob.read(record, null);
        } catch (BmobException e) {
            error = e;
        }
        T result = found;
        BmobException failure = error;
        Bmob.post(() -> listener.done(result, failure));
    }
}
