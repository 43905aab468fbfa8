/*
 * Event carrying one token string, fixed at construction and returned unchanged by getToken.
 */
package ru.dalmenix.search.services.eventfulness.events;

import ru.dalmenix.search2.services.eventfulness.events.Event;

public class NewFirebaseToken implements Event {
    private final String token;

    public NewFirebaseToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
