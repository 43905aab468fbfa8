/*
 * Builds a request that sets the user's country and city with a PUT to /user_register, and does
 * nothing with the reply. The country comes either from a Country value, mapped to its numeric id
 * through CountryMap, or directly as an id.
 */
package ru.dalmenix.client.commands;

import org.json.JSONObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.enums.Country;

public class ChangeCountryAndCityCommand implements TaborCommand {

    private final int countryId;
    private final int cityId;

    public ChangeCountryAndCityCommand(Country country, int cityId) {
        // The enum is turned into the numeric id here, so makeRequest only ever deals with ints.
        countryId = CountryMap.instance().idByCountry(country);
        this.cityId = cityId;
    }

    @Deprecated
    public ChangeCountryAndCityCommand(final int countryId, final int cityId) {
        this.countryId = countryId;
        this.cityId = cityId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath("/user_register");
        try {
            JSONObject profileAttributes = new JSONObject();
            // Both ids are sent as JSON strings. For country 3 and city 42 the body is
            // {"user":{"profile_attributes":{"country_id":"3","city_id":"42"}}}.
            profileAttributes.put("country_id", String.valueOf(countryId));
            profileAttributes.put("city_id", String.valueOf(cityId));

            JSONObject userObject = new JSONObject();
            userObject.put("profile_attributes", profileAttributes);

            JSONObject rootObject = new JSONObject();
            rootObject.put("user", userObject);

            // If building or encoding throws, the catch below swallows it and the request is
            // returned without a body.
            request.setBody(rootObject.toString().getBytes("UTF-8"));
        }
        catch (Exception ignored){ }
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) { }
}
