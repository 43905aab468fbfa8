/*
 * Base for the friend actions: every subclass sends a POST to /friends with a "method_type"
 * parameter and, for single-user actions, a "user_id". Subclasses pass both through the
 * constructors and do their local bookkeeping in parseResponse after calling this one.
 */
package ru.dalmenix.client.commands.friends;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public abstract class PostFriendsCommand implements TaborCommand {
    /**
     * Boxed so that bulk actions can leave it null, which drops user_id from the request.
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

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/friends");
        if (profileId != null) {
            request.setQueryParameter("user_id", String.valueOf(profileId));
        }
        request.setQueryParameter("method_type", methodType);
        return request;
    }

    /**
     * Reads nothing from the body, so any reply passes here whatever it contains; checks belong in
     * subclasses.
     */
    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {

    }
}
