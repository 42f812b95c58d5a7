package app.callback;

/**
 * Reports the end of a task: its message or response text, and whether it succeeded.
 */
@FunctionalInterface
public interface ResultCallback {
    void onResult(String result, boolean success);
}
