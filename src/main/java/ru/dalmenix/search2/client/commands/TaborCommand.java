/*
 * Contract for one API call: makeRequest builds the HTTP request, and parseResponse consumes its
 * reply.
 */
package ru.dalmenix.search2.client.commands;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;

public interface TaborCommand {
    TaborHttpRequest makeRequest();
    void parseResponse(final TaborHttpResponse response);
}
