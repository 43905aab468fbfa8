/*
 * Builds a GET request for the sympathy votes endpoint, optionally for one profile id, and keeps
 * the ad_user flag that parseObject reads from the response. The caller reads that flag through
 * adUser.
 */
package ru.dalmenix.client.commands.sympathy;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.structures.ProfileData;

public class GetSympathyVoteCommand extends SympathyProfileCommand {
    private final Long profileId;
    private ProfileData profileData;
    private boolean adUser;

    /**
     * Passes a null id, so makeRequest leaves the user_id parameter out entirely.
     */
    public GetSympathyVoteCommand() {
        this(null);
    }

    public GetSympathyVoteCommand(Long profileId) {
        this.profileId = profileId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/fenbefen/votes");
        request.setCacheEnabled(false);
        if (profileId != null) {
            request.setQueryParameter("user_id", profileId.toString());
        }
        return request;
    }

    @Override
    protected void parseObject(SafeJsonObject jsonObject) {
        // Stays false until parseObject has run.
        adUser = jsonObject.getBoolean("ad_user");
    }

    public boolean adUser() {
        return adUser;
    }
}
