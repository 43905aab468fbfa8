/*
 * Moves the current user to another city. makeRequest PUTs the country id and the city id to
 * /users, and parseResponse copies the city id and name into the current profile and saves it. The
 * city name goes only into local storage, never into the request. CountryMap turns the Country
 * value into its numeric id when the body is built.
 */
package ru.dalmenix.search2.client.commands.profiles;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutCityCommand implements TaborCommand {
    private final Country country;
    private final long cityId;
    private final String cityName;
    private final CurrentProfileProvider ownerProfileProvider;
    private final ProfileDao profilesDao;

    public PutCityCommand(Country country, long cityId, String cityName) {
        ownerProfileProvider = ServiceLocator.getService(CurrentProfileProvider.class);
        profilesDao = ServiceLocator.getService(ProfileDao.class);
        this.country = country;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    private byte[] createBody() {
        SafeJsonObject root = new SafeJsonObject();
        SafeJsonObject data = new SafeJsonObject();
        // Both ids are sent as JSON strings rather than numbers, so cityId 42 becomes "42".
        data.setString("country_id", String.valueOf(CountryMap.instance().idByCountry(country)));
        data.setString("city_id", String.valueOf(cityId));

        root.setObject("profile", data);

        return root.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/users", "PUT");
        request.setBody(createBody());
        return request;

    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // Updates the profile returned by the current-profile provider instead of one looked up by
        // id, so the change always goes to the current profile's record.
        ProfileData data = ownerProfileProvider.loadCurrentProfile();
        data.profileInfo.cityId = cityId;
        data.profileInfo.city = cityName;
        profilesDao.saveProfile(data);
    }
}
