/*
 * Immutable Event carrying one token string, set at construction and read through getToken.
 */
package ru.dalmenix.search2.services.eventfulness.events;

public class NewCloudMessagingToken implements Event {

    private final String token;

    public NewCloudMessagingToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
