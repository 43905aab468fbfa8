/*
 * Base for friend actions that all POST to /friends and differ only in method_type and an optional
 * user_id. Subclasses pass these to a constructor and override parseResponse for their local
 * updates, calling this empty version first.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;

public abstract class PostFriendsCommand implements TaborCommand {
    /**
     * Boxed so that the constructor without a profile can leave it null, which omits user_id from
     * the request.
     */
    private final Long profileId;
    private final String methodType;

    public PostFriendsCommand(String methodType) {
        this.profileId = null;
        this.methodType = methodType;
    }

    public PostFriendsCommand(long profileId, String methodType) {
        this.profileId = profileId;
        this.methodType = methodType;
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("POST", "/friends");
        if (this.profileId != null) {
            request.setQueryParameter("user_id", String.valueOf(this.profileId));
        }

        request.setQueryParameter("method_type", this.methodType);
        return request;
    }

    /**
     * Does nothing, so subclasses that call it first lose nothing; the base class itself never
     * checks the response.
     */
    public void parseResponse(TaborHttpResponse response) {
    }
}
