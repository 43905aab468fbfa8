/*
 * Wraps one EmailNotificationsFragment reference, fixed at construction.
 */
package app.settings;

public final class StateHolder {

    public final EmailNotificationsFragment state;

    public StateHolder(EmailNotificationsFragment emailNotificationsState) {
        state = emailNotificationsState;
    }
}
