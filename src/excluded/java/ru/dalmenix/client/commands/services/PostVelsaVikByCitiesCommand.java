/*
 * Buys a VelsaVik placement limited to chosen cities. makeRequest POSTs to /services/extended_days
 * a JSON body with total_show_remain, greeting, show_city_ids and the age group under show_age.
 * parseResponse accepts only a case-insensitive "bought" status and then subtracts cost from the
 * owner's stored balance. GetVelsaVikByCitiesCommand reads the same path and returns IdNameData
 * cities, whose ids are what this command sends.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.AgeGroup;
import ru.dalmenix.structures.IdNameData;
import ru.dalmenix.structures.ProfileData;

public class PostVelsaVikByCitiesCommand implements TaborCommand
{
    private final OwnerProfileProvider ownerProfileProvider;
    private final ProfileDataRepository profileDataRepository;
    private final int cost;
    private final int showCount;
    /**
     * Only each city's id is sent; the names are not used here.
     */
    private final IdNameData[] cities;
    private final AgeGroup ageGroup;
    private final String greeting;

    public PostVelsaVikByCitiesCommand(int cost, int showCount, IdNameData[] cities, AgeGroup ageGroup, String greeting)
    {
        // Both services are resolved from ServiceLocator when the command is constructed.
        ownerProfileProvider = (OwnerProfileProvider) ServiceLocator.getService(OwnerProfileProvider.class);
        profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
        this.cost = cost;
        this.showCount = showCount;
        this.cities = cities;
        this.ageGroup = ageGroup;
        this.greeting = greeting;
    }

    //region Implementation of TaborCommand
    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/services/extended_days");

        SafeJsonObject jsonObject = new SafeJsonObject();
        SafeJsonObjectExtended jsonObjectExtended = new SafeJsonObjectExtended(jsonObject);
        jsonObject.setInteger("total_show_remain", showCount);
        jsonObject.setString("greeting", greeting);
        // The cities are sent as a JSON array of ids built by createCityIdsArray.
        jsonObject.setObject("show_city_ids", createCityIdsArray());
        jsonObjectExtended.setAgeGroup("show_age", ageGroup);

        request.setBody(jsonObject.toBytes());
        return request;
    }

    private SafeJsonArray createCityIdsArray()
    {
        SafeJsonArray jsonArray = new SafeJsonArray();
        // Ids keep the array's order: cities with ids 5 and 12 become [5, 12], and an empty array
        // yields [].
        for (IdNameData city : cities)
            jsonArray.addInteger(city.id);
        return jsonArray;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        String status = jsonObject.getString("status");
        // Any other status throws, leaving the stored balance untouched.
        if (!status.equalsIgnoreCase("bought"))
            throw new RuntimeException("The status is not bought");

        ProfileData profileData = ownerProfileProvider.getOwnerProfile();
        // Balance 500 with cost 150 is saved as 350.
        profileData.profileInfo.balance -= cost;
        profileDataRepository.insertProfileData(profileData);
    }
    //endregion
}
