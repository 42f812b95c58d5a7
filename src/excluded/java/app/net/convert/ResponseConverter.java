/*
 * Maps an OkHttp Response to a value of type T, or throws ResponseException.
 */
package app.net.convert;

import app.net.ResponseException;

import okhttp3.Response;

public interface ResponseConverter<T> {
    T convert(Response response) throws ResponseException;
}
