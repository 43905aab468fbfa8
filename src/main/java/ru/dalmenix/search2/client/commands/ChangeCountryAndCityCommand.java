/*
 * Builds a PUT request to "/user_register" that changes the user's country and city, and ignores
 * the response. The JSON body nests both ids under user.profile_attributes and sends them as
 * strings. The country id comes either from the Country enum through CountryMap or, in the
 * deprecated constructor, directly as a number.
 */
package ru.dalmenix.search2.client.commands;

import org.json.JSONObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.enums.Country;

public class ChangeCountryAndCityCommand implements TaborCommand {

  private final int countryId;
  private final int cityId;

  public ChangeCountryAndCityCommand(Country country, int cityId) {
    // Converts the enum into the numeric id the server expects.
    this.countryId = CountryMap.instance().idByCountry(country);
    this.cityId = cityId;
  }

  @Override
  public TaborHttpRequest makeRequest() {
    final TaborHttpRequest request = RequestFactory.createRequest(TaborHttpRequest.METHOD_PUT, "/user_register");
    try {
      JSONObject profileAttributes = new JSONObject();
      // For ids 5 and 12 the body becomes
      // {"user":{"profile_attributes":{"country_id":"5","city_id":"12"}}}.
      profileAttributes.put("country_id", String.valueOf(countryId));
      profileAttributes.put("city_id", String.valueOf(cityId));
      JSONObject usersData = new JSONObject();
      usersData.put("profile_attributes", profileAttributes);
      JSONObject requestBody = new JSONObject();
      requestBody.put("user", usersData);
      request.setBody(requestBody.toString().getBytes("UTF-8"));
    } catch (Exception ignored) {}

    return request;
  }

  @Override
  public void parseResponse(TaborHttpResponse response) {
    // nothing to do here
  }

  /** @deprecated use Country enum as parameter */
  @Deprecated
  public ChangeCountryAndCityCommand(int countryId, int cityId) {
    this.countryId = countryId;
    this.cityId = cityId;
  }
}
