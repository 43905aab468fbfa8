/*
 * Fetches the day's featured profile and its greeting from /services/day_sample. It updates the
 * profile record the repository returns for that id and stores it again. getProfile and
 * getGreeting only hold values after parseResponse has seen a "profile" object.
 */
package ru.dalmenix.client.commands;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;

public class GetDaySampleCommand implements TaborCommand {
    private final ProfileDataRepository profileDataRepository;
    private ProfileData profile;
    /**
     * Both profile and greeting stay null until a response containing "profile" is parsed.
     */
    private String greeting;

    public GetDaySampleCommand(){
        profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/services/day_sample");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        if (jsonObject.hasName("profile")) {
            SafeJsonObject jsonProfile = jsonObject.getJsonObject("profile");
            SafeJsonObjectExtended objEx = new SafeJsonObjectExtended(jsonProfile);
            long profileId = jsonProfile.getLong("id");
            // Updated in place from the repository's record, so fields this response lacks keep
            // their previous values.
            profile = profileDataRepository.queryProfileData(profileId);
            profile.profileInfo.name = jsonProfile.getString("username");
            profile.profileInfo.age = jsonProfile.getInteger("age");
            profile.profileInfo.city = jsonProfile.getString("city");
            profile.profileInfo.country = objEx.country("country_id");
            profile.profileInfo.gender = objEx.gender("sex");
            // The avatar is read from "avatar_photo" here, not from "avatar_url" as in the other
            // profile lists.
            profile.profileInfo.avatar = objEx.avatar("avatar_photo");
            // greeting is read from inside the profile object, not from the top level of the
            // response.
            greeting = jsonProfile.getString("greeting");
            profileDataRepository.insertProfileData(profile);
        }
    }

    public ProfileData getProfile() {
        return profile;
    }

    public String getGreeting() {
        return greeting;
    }
}
