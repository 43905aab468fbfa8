/*
 * Loads the small set of profile data a menu needs. makeRequest asks /users for one id, uncached,
 * with only username, sex, age and avatar_url from the profile plus balance and avatar photo.
 * parseResponse merges these into the profile kept by ProfileDao, saves it and keeps it for
 * getProfileData.
 */
package ru.dalmenix.search2.client.commands.profiles;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;

public class GetProfileForMenuCommand implements TaborCommand {
    /**
     * Starts as an empty ProfileData, so getProfileData returns that until parseResponse replaces
     * it with the loaded profile.
     */
    private ProfileData profileData = new ProfileData();
    private final ProfileDao profileDataRepository = ServiceLocator.getService(ProfileDao.class);
    private final long profileId;

    public GetProfileForMenuCommand(long profileId) {
        this.profileId = profileId;
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();

        request.setPath("/users");
        request.setCacheEnabled(false);
        request.setQueryParameter("id", String.valueOf(this.profileId));
        // The same array-style key is added four times, once per requested profile field.
        request.setQueryParameter("require[profile][]", "username", false);
        request.setQueryParameter("require[profile][]", "sex", false);
        request.setQueryParameter("require[profile][]", "age", false);
        request.setQueryParameter("require[profile][]", "avatar_url", false);
        request.setQueryParameter("require[balance]", "true");
        request.setQueryParameter("require[avatar_photo]", "true");

        return request;
    }

    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        SafeJsonObject profileJson = body.getJsonObject("profile");
        body.getJsonObject("profile_info");
        SafeJsonObjectExtended profile = new SafeJsonObjectExtended(profileJson);
        // The stored profile is loaded by the id echoed in the response, and only the five fields
        // below are overwritten before saving.
        this.profileData = this.profileDataRepository.loadProfile(body.getLong("id"));
        this.profileData.profileInfo.name = profileJson.getString("username");
        this.profileData.profileInfo.age = profileJson.getInteger("age");
        this.profileData.profileInfo.gender = profile.gender("sex");
        this.profileData.profileInfo.avatar = profile.avatar("avatar_photo");
        // Balance is read from the top level of the body, while the other fields come from the
        // profile object.
        this.profileData.profileInfo.balance = body.getInteger("balance");
        this.profileDataRepository.saveProfile(this.profileData);
    }

    public ProfileData getProfileData() {
        return this.profileData;
    }
}
