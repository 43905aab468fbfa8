package ru.dalmenix.client.commands;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;

/**
 * A request/response pair: build the HTTP request, then read its result.
 */
public interface TaborCommand {
    TaborHttpRequest makeRequest();
    void parseResponse(final TaborHttpResponse response);
}
