package app.callback;

import java.util.ArrayList;

/**
 * Receives a list read from a cloud drive, or the reason it could not be read.
 */
public interface ListCallback<T> {
    void onSuccess(ArrayList<T> list);

    void onError(String error);
}
