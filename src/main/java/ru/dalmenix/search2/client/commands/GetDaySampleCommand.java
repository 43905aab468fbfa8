/*
 * Asks "/services/day_sample" for the featured profile of the day and a greeting. If the response
 * has a "profile" object, it loads the stored profile by id, overwrites name, age, city, country,
 * gender and avatar with the server's values, saves it, and keeps the profile and greeting for the
 * getters. Both getters return null until a parse has found a profile.
 */
package ru.dalmenix.search2.client.commands;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetDaySampleCommand implements TaborCommand {

  private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);

  private String greeting;
  private ProfileData profile;

  public String getGreeting() {
    return greeting;
  }

  public ProfileData getProfile() {
    return profile;
  }

  @Override
  public TaborHttpRequest makeRequest() {
    return TaborHttpRequestFactory.create("/services/day_sample");
  }

  @Override
  public void parseResponse(TaborHttpResponse response) {
    SafeJsonObject safeJson = new SafeJsonObject(response.getBody());
    // Without a "profile" key nothing is loaded or saved, and profile and greeting keep their
    // earlier values.
    if (safeJson.hasName("profile")) {
      final SafeJsonObject profileJson = safeJson.getJsonObject("profile");
      final SafeJsonObjectExtended extended = new SafeJsonObjectExtended(profileJson);
      long id = profileJson.getLong("id");
      // Starting from the stored record keeps any fields this response does not carry.
      profile = profilesDao.loadProfile(id);
      profile.profileInfo.name = profileJson.getString("username");
      profile.profileInfo.age = profileJson.getInteger("age");
      profile.profileInfo.city = profileJson.getString("city");
      profile.profileInfo.country = extended.country("country_id");
      profile.profileInfo.gender = extended.gender("sex");
      profile.profileInfo.avatar = extended.avatar("avatar_photo");
      greeting = profileJson.getString("greeting");

      // Saved only after every field has been updated, so the store sees one complete change.
      profilesDao.saveProfile(profile);
    }
  }
}
