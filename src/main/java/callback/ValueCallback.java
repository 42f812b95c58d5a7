package callback;

/**
 * The app's one-value callback: a dialog choice, a picked item, a finished task's result.
 */
@FunctionalInterface
public interface ValueCallback<T> {
    void accept(T value);
}
