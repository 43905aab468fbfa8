/*
 * Builds an uncached GET-style request to the votes path, optionally for one user, and on reply
 * stores the server's ad_user flag for callers to read through adUser.
 */
package ru.dalmenix.search2.client.commands.sympathy;

import androidx.annotation.NonNull;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetSympathyVoteCommand extends SympathyProfileCommand {
    private boolean adUser;

    private ProfileData profileData;

    private final Long profileId;

    public GetSympathyVoteCommand() {
        // The no-argument form leaves profileId null, so the request carries no user_id.
        this(null);
    }

    public GetSympathyVoteCommand(Long profileId) {
        this.profileId = profileId;
    }

    public boolean adUser() {
        return adUser;
    }

    @Override
    protected void parseObject(SafeJsonObject object) {
        adUser = object.getBoolean("ad_user");
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/fenbefen/votes");
        // Caching is off so each call asks the server for the current vote state.
        request.setCacheEnabled(false);
        // user_id is added only when an ID was given. The boxed Long allows null for this case.
        if (profileId != null) {
            request.setQueryParameter("user_id", profileId.toString());
        }
        return request;
    }
}
