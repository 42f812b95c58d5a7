/*
 * JSON parsing exception whose constructors pass a cause, a message, or both straight to
 * JsonException.
 */
package app.json;

public final class ParseFailure extends JsonException {
    public ParseFailure(Exception e) { super(e); }

    public ParseFailure(String message) {
        super(message);
    }

    public ParseFailure(String message, Exception cause) {
        super(message, cause);
    }
}
