/*
 * Kotlin one-argument function that repeats a JSON post with the original callback, token, headers
 * and retry flag, so the retried response goes through the same handling.
 */
package app.cloud;

import app.callback.ResultCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class RetryDelayAction extends Lambda implements Function1 {
    public final ResultCallback callback;

    public final Map<String, Object> headers;

    public final boolean retryOnRateLimit;

    public final String token;

    public RetryDelayAction(ResultCallback callback, String token, Map headers, boolean retryOnRateLimit) {
        super(1);
        this.token = token;
        this.retryOnRateLimit = retryOnRateLimit;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object object) {
        // The argument must be a Long or the cast throws; its value is not used otherwise.
        Long tick = (Long) object;
        byte[] buffer = AliyunApi.buffer;
        ResultCallback resultCallback = callback;
        String requestToken = token;
        Map map = headers;
        boolean retry = retryOnRateLimit;
        AliyunApi.AliyunRequests.postJson(resultCallback, requestToken, map, retry);
        // Returns Unit, as a Kotlin function with no result must.
        return Unit.INSTANCE;
    }
}
