/*
 * Buys a VelsaVik placement for a whole country by POSTing to /services/days a JSON body with
 * total_show_remain, greeting, show_age and show_country_id. It mirrors the by-cities purchase,
 * except that a single Country is sent as a numeric id. After a case-insensitive "bought" reply,
 * parseResponse subtracts cost from the owner profile held by OwnerProfileProvider and saves it
 * through ProfileDataRepository. Any other reply throws.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.AgeGroup;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.Country;

public class PostVelsaVikByCountryCommand implements TaborCommand
{
    private final OwnerProfileProvider ownerProfileProvider;
    private final ProfileDataRepository profileDataRepository;
    private final int cost;
    private final int showCount;
    /**
     * This may be Country.Unknown, which makeRequest handles without consulting CountryMap.
     */
    private final Country country;
    private final AgeGroup ageGroup;
    private final String greeting;

    public PostVelsaVikByCountryCommand(int cost, int showCount, Country country, AgeGroup ageGroup, String greeting)
    {
        // The services are resolved from ServiceLocator here at construction, not when the request
        // is made.
        ownerProfileProvider = (OwnerProfileProvider) ServiceLocator.getService(OwnerProfileProvider.class);
        profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
        this.cost = cost;
        this.showCount = showCount;
        this.country = country;
        this.ageGroup = ageGroup;
        this.greeting = greeting;
    }

    //region Implementation of TaborCommand
    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/services/days");

        SafeJsonObject jsonObject = new SafeJsonObject();
        SafeJsonObjectExtended jsonObjectExtended = new SafeJsonObjectExtended(jsonObject);
        // showCount goes out under total_show_remain, and greeting as a plain string.
        jsonObject.setInteger("total_show_remain", showCount);
        jsonObject.setString("greeting", greeting);
        jsonObjectExtended.setAgeGroup("show_age", ageGroup);
        // Country.Unknown is not looked up in CountryMap but sent as the literal 0. This matches
        // GetVelsaVikByCountryCommand, which reports Unknown when no purchase exists.
        if (country != Country.Unknown)
            jsonObject.setInteger("show_country_id", CountryMap.instance().idByCountry(country));
        else
            jsonObject.setInteger("show_country_id", 0);

        request.setBody(jsonObject.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        String status = jsonObject.getString("status");
        // A mismatch throws before the profile is read, so the balance does not change.
        if (!status.equalsIgnoreCase("bought"))
            throw new RuntimeException("The status is not bought");

        ProfileData profileData = ownerProfileProvider.getOwnerProfile();
        // Balance 1000 with cost 250 is stored as 750.
        profileData.profileInfo.balance -= cost;
        profileDataRepository.insertProfileData(profileData);
    }
    //endregion
}
