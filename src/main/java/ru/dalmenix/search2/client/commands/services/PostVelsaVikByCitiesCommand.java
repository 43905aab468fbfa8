/*
 * Buys the city-targeted velsa-vik service. makeRequest builds a POST to /services/extended_days
 * whose JSON body holds the number of shows, a greeting, an array of city ids and an age group.
 * parseResponse accepts only a "bought" status and then lowers the current profile's saved balance
 * by the cost. Requests here come from RequestFactory, whose arguments are method first and path
 * second, the reverse of TaborHttpRequestFactory.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.AgeGroup;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostVelsaVikByCitiesCommand implements TaborCommand {
    private final int showCount;
    /**
     * Only the id of each entry is sent; the names are not used by this class.
     */
    private final IdNameData[] cities;
    private final AgeGroup ageGroup;
    private final String greeting;
    private final int cost;

    private final CurrentProfileProvider ownerProfileProvider = (CurrentProfileProvider) ServiceLocator.getService(CurrentProfileProvider.class);
    private final ProfileDao profilesDao = (ProfileDao) ServiceLocator.getService(ProfileDao.class);

    public PostVelsaVikByCitiesCommand(int cost, int showCount, IdNameData[] cities, AgeGroup ageGroup, String greeting){
        this.cost = cost;
        this.showCount = showCount;
        this.cities = cities;
        this.ageGroup = ageGroup;
        this.greeting = greeting;
    }

    /**
     * Copies each city id into a JSON array in the order of the input array. An empty array yields
     * an empty JSON list, and a null array makes the for-each throw NullPointerException.
     */
    private SafeJsonArray createCityIdsArray(){
        SafeJsonArray jsonCities = new SafeJsonArray();
        for(IdNameData city : cities){
            jsonCities.addInteger(city.id);
        }
        return jsonCities;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("POST", "/services/extended_days");
        SafeJsonObject body = new SafeJsonObject();
        SafeJsonObjectExtended ext = new SafeJsonObjectExtended(body);
        body.setInteger("total_show_remain", this.showCount);
        body.setString("greeting", this.greeting);
        // The city list is sent as a nested JSON array under show_city_ids, e.g. cities with ids 1
        // and 7 give [1, 7].
        body.setObject("show_city_ids", createCityIdsArray());
        // The wrapper writes into body, so it must run before toBytes on the next lines.
        ext.setAgeGroup("show_age", this.ageGroup);
        request.setBody(body.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        if (status.equalsIgnoreCase("bought")) {
            // The balance update is done inline here rather than in a helper. Example: cost 90 on
            // a balance of 400 saves 310.
            ProfileData data = ownerProfileProvider.loadCurrentProfile();
            data.profileInfo.balance -= this.cost;
            profilesDao.saveProfile(data);
        } else {
            // Reached for any status other than a case-insensitive "bought"; the balance stays as
            // it was.
            throw new RuntimeException("The status is not bought");
        }
    }
}
