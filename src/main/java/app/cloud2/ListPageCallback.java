/*
 * Accumulates paged folder listings. Each page is appended to a shared list, and a full page of
 * 1000 entries makes BaiduCloudService.listFiles request the next offset with the same accumulator
 * and final callback. A shorter page ends paging and delivers the whole list once. An error on any
 * page goes straight to the final callback, and the pages gathered so far are dropped.
 */
package app.cloud2;

import com.zallazo.writer.bean.cloud.BaiduListFile;

import app.callback.ListCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ListPageCallback implements ListCallback<BaiduListFile> {
    public final ArrayList<BaiduListFile> files;
    public final ListCallback<BaiduListFile> callback;
    public final BaiduCloudService service;
    public final String path;
    public final int start;

    public ListPageCallback(
            int start,
            ListCallback<BaiduListFile> callback,
            BaiduCloudService baiduCloudService,
            String path,
            ArrayList<BaiduListFile> files) {
        this.files = files;
        this.callback = callback;
        this.service = baiduCloudService;
        this.path = path;
        this.start = start;
    }

    @Override
    public final void onError(String error) {
        Intrinsics.checkNotNullParameter(error, "errorMsg");
        this.callback.onError(error);
    }

    @Override
    public final void onSuccess(ArrayList<BaiduListFile> files) {
        Intrinsics.checkNotNullParameter(files, "files");
        this.files.addAll(files);
        // For example, with 2,350 entries, starts 0 and 1000 each return 1000 and continue, and
        // start 2000 returns 350 and delivers all 2,350. An exact multiple such as 2,000 takes one
        // more request that returns an empty page.
        if (files.size() < 1000) {
            this.callback.onSuccess(this.files);
        } else {
            // this.files is the same list object passed on, so entries keep accumulating across
            // the new page callbacks.
            service.listFiles(path, start + 1000, this.files, this.callback);
        }
    }
}
