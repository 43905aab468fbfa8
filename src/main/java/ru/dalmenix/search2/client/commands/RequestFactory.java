/*
 * Builds a bare TaborHttpRequest with only its method and path set, leaving query parameters and
 * body to the caller.
 */
package ru.dalmenix.search2.client.commands;

import ru.dalmenix.search2.client.api.TaborHttpRequest;

public final class RequestFactory {

    public static TaborHttpRequest createRequest(String method, String path) {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod(method);
        request.setPath(path);
        return request;
    }
}
