/*
 * Posts a new status text to /user_statuses and, after the server accepts it, copies the same text
 * into the cached profile with the given id.
 */
package ru.dalmenix.client.commands.profiles;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;

public class PostProfileStatusCommand implements TaborCommand {
    private final ProfileDataRepository repository = (ProfileDataRepository)ServiceLocator.getService(ProfileDataRepository.class);
    /**
     * Used only for the local cache update; the request body carries just the status text.
     */
    private final long profileId;
    private final String text;

    public PostProfileStatusCommand(long profileId, String text) {
        this.profileId = profileId;
        this.text = text;
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/user_statuses");
        request.setBody(this.makeBody());
        return request;
    }

    private byte[] makeBody() {
        SafeJsonObject object = new SafeJsonObject();
        object.setString("status_text", this.text);
        return object.toBytes();
    }

    /**
     * Loads, edits and re-inserts the stored profile, so its other cached fields are kept; a
     * profile with this id must already be stored.
     */
    public void parseResponse(TaborHttpResponse response) {
        ProfileData profileData = this.repository.queryProfileData(this.profileId);
        profileData.profileInfo.status = this.text;
        this.repository.insertProfileData(profileData);
    }
}
