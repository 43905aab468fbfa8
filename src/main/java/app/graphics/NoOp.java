package app.graphics;

/**
 * Holds no state. Both the constructor and run do nothing.
 */
public final class NoOp {
    public NoOp() {}

    // Intentionally does nothing.
    public static void run() {
    }
}
