package app.json;

import app.stream.JsonReader;

/**
 * Reads a number from a JSON reader.
 */
public interface NumberReader {

    /**
     * Reads the next value from in as a Number. Which subtype it returns is up to the
     * implementation.
     */
    Number readNumber(JsonReader in);
}
