/*
 * Posts a new status text to /user_statuses and, in parseResponse, writes the same text into the
 * stored profile for the given id. The profile id is used only for the local update, and the
 * request body carries just status_text.
 */
package ru.dalmenix.search2.client.commands.profiles;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostProfileStatusCommand implements TaborCommand {
    private final ProfileDao repository;
    private final long profileId;
    private final String text;

    public PostProfileStatusCommand(long profileId, String text) {
        repository = ServiceLocator.getService(ProfileDao.class);
        this.profileId = profileId;
        this.text = text;
    }

    /**
     * The body is a single-key JSON object of the form {"status_text": text}.
     */
    private byte[]makeBody(){
        SafeJsonObject root = new SafeJsonObject();
        root.setString("status_text", text);
        return root.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("POST", "/user_statuses");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // The profile is reloaded by id at this point, so any other fields saved since
        // construction are kept and only status is replaced.
        ProfileData data = repository.loadProfile(profileId);
        data.profileInfo.status = text;
        repository.saveProfile(data);
    }
}
