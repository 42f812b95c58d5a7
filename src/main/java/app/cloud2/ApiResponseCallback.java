/*
 * Adapts an OkHttp Callback to a ResultCallback. A network failure reports the exception message.
 * A successful reply with a body is parsed as a JSON object and checked for a nonzero "errno" or
 * "error_code". Every other outcome reports "<name> fail". The name given at construction labels
 * each failure message, so one class can serve several request kinds.
 */
package app.cloud2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.callback.ResultCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResponseCallback implements Callback {
    /**
     * Receives one onResult per call: either the JSON text with true, or a message with false.
     */
    public final ResultCallback callback;
    public final String name;

    public ApiResponseCallback(ResultCallback callback, String name) {
        this.callback = callback;
        this.name = name;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        String message = String.valueOf(e.getMessage());
        this.callback.onResult(message, false);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        boolean isSuccessful = response.isSuccessful();
        ResultCallback resultCallback = this.callback;
        String str = this.name;
        if (isSuccessful) {
            ResponseBody body = response.body();
            if (body != null) {
                // body.string() reads the whole body and closes it. The cast needs the reply's top
                // level to be a JSON object; an array or a primitive throws ClassCastException out
                // of onResponse.
                Object obj = JsonParser.parseString(body.string());
                JsonObject json = (JsonObject) obj;
                int errorCode = 0;
                // "errno" takes priority, so when both keys are present "error_code" is ignored. A
                // reply with neither key keeps code 0 and counts as success.
                if (json.has("errno")) {
                    errorCode = json.get("errno").getAsInt();
                } else {
                    if (json.has("error_code")) {
                        errorCode = json.get("error_code").getAsInt();
                    }
                }
                // A nonzero code becomes a message with a full-width colon; for example, name
                // "upload" with errno 2 gives "upload fail：2".
                if (errorCode != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(str);
                    sb.append(" fail：");
                    sb.append(errorCode);
                    resultCallback.onResult(sb.toString(), false);
                    return;
                }
                // The JSON is passed on re-serialized rather than as the raw body text, and
                // callers parse it again with Gson.
                String result = json.toString();
                Intrinsics.checkNotNullExpressionValue(result, "obj.toString()");
                resultCallback.onResult(result, true);
                return;
            }
        }
        // Reached on a non-2xx status or a missing body. Closing releases the connection, and the
        // status code itself is not reported.
        ResponseBody failedBody = response.body();
        if (failedBody != null) {
            failedBody.close();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        stringBuilder.append(" fail");
        resultCallback.onResult(stringBuilder.toString(), false);
    }
}
