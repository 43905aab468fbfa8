/*
 * Buys the country-targeted velsa-vik service as a POST to /services/days. makeRequest writes the
 * number of shows, a greeting, an age group and a country id into a JSON body. parseResponse
 * lowers the current profile's saved balance by the cost, but only when the server answers
 * "bought". A country of Unknown is sent as id 0 rather than being looked up.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.AgeGroup;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostVelsaVikByCountryCommand implements TaborCommand {
    private final int showCount;
    private final Country country;
    private final AgeGroup ageGroup;
    private final String greeting;
    private final int cost;

    private final CurrentProfileProvider ownerProfileProvider = (CurrentProfileProvider) ServiceLocator.getService(CurrentProfileProvider.class);
    private final ProfileDao profilesDao = (ProfileDao) ServiceLocator.getService(ProfileDao.class);

    public PostVelsaVikByCountryCommand(int cost, int showCount, Country country, AgeGroup ageGroup, String greeting){
        this.cost = cost;
        this.showCount = showCount;
        this.country = country;
        this.ageGroup = ageGroup;
        this.greeting = greeting;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("POST", "/services/days");
        SafeJsonObject body = new SafeJsonObject();
        // The extended wrapper shares body with the plain setters, so all fields end up in the
        // single body serialized below.
        SafeJsonObjectExtended ext = new SafeJsonObjectExtended(body);
        body.setInteger("total_show_remain", this.showCount);
        body.setString("greeting", this.greeting);
        ext.setAgeGroup("show_age", this.ageGroup);
        // Country.Unknown skips the CountryMap lookup and sends 0. Any other value is translated;
        // for example, a known country is sent as whatever id CountryMap holds for it.
        if(this.country != Country.Unknown) {
            body.setInteger("show_country_id", CountryMap.instance().idByCountry(this.country));
        } else {
            body.setInteger("show_country_id", 0);
        }
        request.setBody(body.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        // Case-insensitive match. On success, the current profile is loaded, the cost is
        // subtracted and the profile is saved; for instance 600 minus 150 stores 450.
        if (status.equalsIgnoreCase("bought")) {
            ProfileData data = ownerProfileProvider.loadCurrentProfile();
            data.profileInfo.balance -= this.cost;
            profilesDao.saveProfile(data);
        } else {
            // No local state changes before this throw, so a failed purchase leaves the balance
            // intact.
            throw new RuntimeException("The status is not bought");
        }
    }
}
