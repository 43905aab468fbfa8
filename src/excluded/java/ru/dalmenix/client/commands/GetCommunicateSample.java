/*
 * Fetches a sample of user profiles from /services/communicate_sample and updates each one in the
 * profile record the repository returns for its id. The profiles are saved in one batch and kept
 * for getProfiles. Values are read through SafeJsonObject, and SafeJsonObjectExtended turns
 * avatar, sex, country, online status and last visit time into their typed forms.
 */
package ru.dalmenix.client.commands;

import java.util.ArrayList;
import java.util.List;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;

public class GetCommunicateSample implements TaborCommand {
    /**
     * Resolved once, when the command is constructed, and reused for every parse.
     */
    private final ProfileDataRepository profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
    private List<ProfileData> profiles = new ArrayList<>();

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/services/communicate_sample");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // Cleared first, so a second parse replaces the earlier sample instead of appending to it.
        profiles.clear();
        if (jsonObject.hasName("users")) {
            SafeJsonArray jsonArray = jsonObject.getJsonArray("users");
            for (int i = 0; i < jsonArray.length(); i++) {
                SafeJsonObject obj = jsonArray.getJsonObject(i);
                SafeJsonObjectExtended objEx = new SafeJsonObjectExtended(obj);
                // The record queryProfileData returns for the id is updated in place. Fields not
                // set below keep whatever it held.
                ProfileData profileData = profileDataRepository.queryProfileData(obj.getLong("id"));
                profileData.profileInfo.name = obj.getString("username");
                profileData.profileInfo.avatar = objEx.avatar("avatar_url");
                profileData.profileInfo.gender = objEx.gender("sex");
                profileData.profileInfo.age = obj.getInteger("age");
                profileData.profileInfo.country = objEx.country("country_id");
                profileData.profileInfo.city = obj.getString("city");
                profileData.profileInfo.onlineStatus = objEx.onlineStatus("online_status");
                profileData.profileInfo.lastVisitTime = objEx.dateTime("last_visit_time");
                profileData.profileInfo.status = obj.getString("user_status");
                profiles.add(profileData);
            }
            // Saved only when "users" is present. Without it the list stays empty and nothing is
            // written.
            profileDataRepository.insertProfileDataList(profiles);
        }
    }

    public List<ProfileData> getProfiles() {
        return profiles;
    }
}
