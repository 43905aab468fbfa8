/*
 * Immutable Event carrying one login string, set at construction and read through getLogin.
 */
package ru.dalmenix.search2.services.eventfulness.events;

public class LoginEvent implements Event {
    private final String login;

    public LoginEvent(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }
}
