/*
 * Adapts an OkHttp Callback to a ResultCallback. A network failure reports the exception message.
 * A successful reply with a body is parsed as a JSON object and fails only on a nonzero
 * "error_code". Anything else reports "<name> fail". Unlike ApiResponseCallback, it does not
 * examine an "errno" field.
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

public final class ResponseCallback implements Callback {
    public final ResultCallback callback;
    public final String name;

    public ResponseCallback(ResultCallback callback, String name) {
        this.callback = callback;
        this.name = name;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        // A null exception message becomes the text "null".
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
                Object obj = JsonParser.parseString(body.string());
                // The reply must be a JSON object at the top level; otherwise the cast throws
                // ClassCastException out of onResponse.
                JsonObject json = (JsonObject) obj;
                // A reply without "error_code", or with a zero value, counts as success.
                if (json.has("error_code")) {
                    int errorCode = json.get("error_code").getAsInt();
                    if (errorCode != 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(str);
                        stringBuilder.append(" fail\uFF1A");
                        stringBuilder.append(errorCode);
                        resultCallback.onResult(stringBuilder.toString(), false);
                        return;
                    }
                }
                // The JSON is passed on re-serialized rather than as the raw body text.
                String result = json.toString();
                Intrinsics.checkNotNullExpressionValue(result, "obj.toString()");
                resultCallback.onResult(result, true);
                return;
            }
        }
        // Reached on a non-2xx status or a missing body; closing releases the connection.
        response.close();
        StringBuilder failBuilder = new StringBuilder();
        failBuilder.append(str);
        failBuilder.append(" fail");
        resultCallback.onResult(failBuilder.toString(), false);
    }
}
