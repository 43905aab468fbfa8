/*
 * Asks the server for the owner profile's search rating and caches the result. makeRequest queries
 * /users by the owner's id with the search_rating block requested. parseResponse writes the rating
 * position and ladder kind into the stored profile for the id echoed in the response.
 */
package ru.dalmenix.client.commands.profiles;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;

public class GetProfileSearchPositionCommand implements TaborCommand {
    private final ProfileDataRepository profileDataRepository = (ProfileDataRepository)ServiceLocator.getService(ProfileDataRepository.class);
    private final OwnerProfileProvider ownerProfileProvider = (OwnerProfileProvider)ServiceLocator.getService(OwnerProfileProvider.class);

    public GetProfileSearchPositionCommand() {
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/users");
        request.setQueryParameter("id", String.valueOf(this.ownerProfileProvider.getOwnerProfile().id));
        request.setQueryParameter("require[search_rating]", "true");
        return request;
    }

    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        // The profile to update is looked up by the id in the response body, not by the owner id
        // used in the request.
        ProfileData profileData = this.profileDataRepository.queryProfileData(json.getLong("id"));
        profileData.profileInfo.rate = json.getJsonObject("search_rating").getInteger("position");
        // True only for ladder "country" in any letter case, so "Country" gives true and "city"
        // gives false.
        profileData.profileInfo.rateAtCountry = json.getJsonObject("search_rating").getString("ladder").equalsIgnoreCase("country");
        this.profileDataRepository.insertProfileData(profileData);
    }

    public static enum Type {
        AtCountry,
        AtCity;

        private Type() {
        }
    }
}
