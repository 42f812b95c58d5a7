package common;

/**
 * Values the code keeps encoded. They stay as they are here: this source writes no decoder for
 * them, so the encoded text is handed on unchanged.
 */
public final class ByteArrayUtil {
    private ByteArrayUtil() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
