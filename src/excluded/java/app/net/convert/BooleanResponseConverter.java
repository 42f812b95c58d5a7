package app.net.convert;

import app.common.ImageLoadCallbacks;
import app.net.ResponseException;

import okhttp3.Response;

public final class BooleanResponseConverter extends ImageLoadCallbacks {
    // A 404 answer means false; any other answer is checked and means true.
    @Override
    public final Object convert(Response response) throws ResponseException {
        // isSuccessful means 200-299, so this holds exactly when the code is not 404.
        if (response.isSuccessful() || response.code() != 404) {
            ImageLoadCallbacks.checkResponse(response);
            return true;
        }
        return false;
    }
}
