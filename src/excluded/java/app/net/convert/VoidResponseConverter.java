/*
 * Ignores the response content: it passes the response to ImageLoadCallbacks.checkResponse and
 * returns null once that call returns normally.
 */
package app.net.convert;

import app.common.ImageLoadCallbacks;
import app.net.ResponseException;

import okhttp3.Response;

public final class VoidResponseConverter extends ImageLoadCallbacks {
    @Override
    public final Object convert(Response response) throws ResponseException {
        ImageLoadCallbacks.checkResponse(response);
        return null;
    }
}
