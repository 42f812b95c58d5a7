/*
 * Parses one page of the file-list reply and appends its items to the list shared across pages. It
 * then either asks CloudBackupManager.listFiles for the next page or hands the full list to the
 * ListCallback. The same list and callback instance go through every page request, so items
 * accumulate in the order the pages arrive.
 */
package app.cloud;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallazo.writer.bean.cloud.AliyunFile;

import app.callback.ListCallback;
import app.callback.ResultCallback;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback de files list.
 */
public final class ListFilesCallback implements ResultCallback {

    public final ArrayList<AliyunFile> files;
    public final CloudBackupManager manager;
    public final ListCallback<AliyunFile> callback;
    public final String parentFileId;

    public ListFilesCallback(ArrayList<AliyunFile> files, CloudBackupManager manager, String parentFileId, ListCallback<AliyunFile> callback){
        this.files = files;
        this.manager = manager;
        this.parentFileId = parentFileId;
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull String result, boolean success) {
        if(success){
            JsonObject data = JsonParser.parseString(result).getAsJsonObject();
            if(data.has("items")){
                Gson gson = new Gson();
                JsonArray json = data.get("items").getAsJsonArray();
                // FileListTypeToken supplies the element type, so the parsed list holds typed file
                // objects.
                Object fromJson = gson.fromJson(json, new FileListTypeToken().getType());
                List<AliyunFile> fileList = (List<AliyunFile>) fromJson;
                files.addAll(fileList);
                // A missing or empty next_marker ends paging: a first page with marker m2 triggers
                // a second request, and a second page with an empty marker finishes.
                if(data.has("next_marker")){
                    String nextMarker = data.get("next_marker").getAsString();
                    if(!TextUtils.isEmpty(nextMarker)){
                        ArrayList<AliyunFile> files = this.files;
                        String parentFileId = this.parentFileId;
                        CloudBackupManager client = this.manager;
                        client.listFiles(parentFileId, files, nextMarker, callback);
                        return;
                    }
                }
                callback.onSuccess(files);
            }
        }else{
            // Failures get a prefix before they reach onError, where the dialog still opens with
            // local names only.
            callback.onError("getFiles fail ".concat(result));
        }
    }


}
