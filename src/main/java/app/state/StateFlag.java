package app.state;

/**
 * A flag that a runner clears when its work is done.
 */
public final class StateFlag {
    public boolean active;
}
