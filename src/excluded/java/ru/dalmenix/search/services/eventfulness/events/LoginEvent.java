/*
 * Event carrying a single login string, stored in a final field at construction and returned
 * unchanged.
 */
package ru.dalmenix.search.services.eventfulness.events;

public class LoginEvent implements Event {
    private final String login;

    public LoginEvent(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }
}
