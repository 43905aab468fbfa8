/*
 * Moves the owner's profile to another city. makeRequest sends the country and city ids in a PUT
 * to /users. parseResponse writes the city id and name into the owner profile and stores it.
 */
package ru.dalmenix.client.commands.profiles;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.Country;

public class PutCityCommand implements TaborCommand {
    private final OwnerProfileProvider ownerProfileProvider = (OwnerProfileProvider)ServiceLocator.getService(OwnerProfileProvider.class);
    private final ProfileDataRepository profileDataRepository = (ProfileDataRepository)ServiceLocator.getService(ProfileDataRepository.class);
    private final Country country;
    private final long cityId;
    /**
     * Kept only for the local cache; the server receives the city id, not this name.
     */
    private final String cityName;

    public PutCityCommand(Country country, long cityId, String cityName) {
        this.country = country;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/users");
        request.setMethod("PUT");
        request.setBody(this.createBody());
        return request;
    }

    private byte[] createBody() {
        SafeJsonObject body = new SafeJsonObject();
        SafeJsonObject profile = new SafeJsonObject();
        // The Country value is turned into its numeric id through CountryMap, and both ids are
        // sent as strings, so city 42 goes out as "42".
        profile.setString("country_id", String.valueOf(CountryMap.instance().idByCountry(this.country)));
        profile.setString("city_id", String.valueOf(this.cityId));
        body.setObject("profile", profile);
        return body.toBytes();
    }

    public void parseResponse(TaborHttpResponse response) {
        // Updates the profile from OwnerProfileProvider rather than looking one up by id; the
        // country itself is not written locally, only the city id and name.
        ProfileData profileData = this.ownerProfileProvider.getOwnerProfile();
        profileData.profileInfo.cityId = this.cityId;
        profileData.profileInfo.city = this.cityName;
        this.profileDataRepository.insertProfileData(profileData);
    }
}
