/*
 * Runs a sliced upload one request at a time. After each slice response, the response is closed
 * and CloudApi.CloudRequests.uploadSlice is asked for the next step, with the same file handle,
 * offset, chunk size and block indexes and the counter raised by one.
 */
package app.cloud2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.callback.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ChunkUploadCallback implements Callback {
    public final int chunkSize;
    public final ResultCallback callback;
    public final List<Integer> blockIndexes;
    /**
     * One open handle is shared across the whole chain; this class closes it only when a call
     * fails.
     */
    public final RandomAccessFile file;
    public final long offset;
    public final String path;
    /**
     * Passed on as retryCount + 1 after every response, so it counts each completed call in the
     * chain, not just retries.
     */
    public final int retryCount;
    public final String uploadId;

    public ChunkUploadCallback(
            String remotePath,
            String uploadId,
            List<Integer> blockIndexes,
            RandomAccessFile file,
            long offset,
            int chunkSize,
            int retryCount,
            ResultCallback callback) {
        this.path = remotePath;
        this.uploadId = uploadId;
        this.blockIndexes = blockIndexes;
        this.file = file;
        this.offset = offset;
        this.chunkSize = chunkSize;
        this.retryCount = retryCount;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        // A failed call ends the upload: the file is closed and the failure reported, so no block
        // is skipped.
        try {
            file.close();
        } catch (IOException ignored) {
        }
        callback.onResult(String.valueOf(e.getMessage()), false);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The status and body are not examined before the chain moves on; closing releases the
        // connection.
        response.close();
        CloudApi.CloudRequests.uploadSlice(path, uploadId, blockIndexes, file, offset, chunkSize, retryCount + 1, callback);
    }
}
