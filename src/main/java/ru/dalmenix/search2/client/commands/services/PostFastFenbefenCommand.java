/*
 * Implements the TaborCommand pair for buying the fast-fenbefen service. makeRequest builds a POST
 * to /services/sympathy_quicks and gives it a JSON body from makeBody. parseResponse reads the
 * reply's status field and, on success, calls fixBalance to change local state. Both data services
 * are fetched from ServiceLocator when the object is built, so they must be registered before
 * construction. parseResponse assumes it receives the reply to the request this same object
 * produced, because it subtracts this object's cost.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.AgeGroup;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

/**
 * Buys the fast-fenbefen service. The request carries the count, country and age group. The
 * owner's stored balance is reduced by cost only after the server answers "bought".
 */
public class PostFastFenbefenCommand implements TaborCommand {
    private final int count;
    private final Country country;
    private final AgeGroup ageGroup;
    /**
     * Price taken from the caller; nothing here checks it against the balance or the server's own
     * price.
     */
    private final int cost;

    private final ProfileDao profilesDao = (ProfileDao) ServiceLocator.getService(ProfileDao.class);
    private final CurrentProfileProvider ownerProfileProvider = (CurrentProfileProvider) ServiceLocator.getService(CurrentProfileProvider.class);

    public PostFastFenbefenCommand(int count, Country country, AgeGroup ageGroup, int cost) {
        this.count = count;
        this.country = country;
        this.ageGroup = ageGroup;
        this.cost = cost;
    }

    /**
     * Reduces the stored balance by loading the current profile, changing the balance on that
     * object and saving the whole profile. For example, a balance of 500 and a cost of 120 leave
     * 380.
     */
    private void fixBalance() {
        ProfileData data = ownerProfileProvider.loadCurrentProfile();
        data.profileInfo.balance -= this.cost;
        this.profilesDao.saveProfile(data);
    }

    private byte[] makeBody() {
        SafeJsonObject body = new SafeJsonObject();
        SafeJsonObjectExtended ext = new SafeJsonObjectExtended(body);
        body.setInteger("total_likes_remain", this.count);
        // The server expects a numeric country id, so the enum is translated through CountryMap
        // instead of being sent by name.
        body.setInteger("country_id", CountryMap.instance().idByCountry(this.country));
        // The wrapper was created over body, and the bytes are read from body afterwards, so this
        // call has to come before toBytes.
        ext.setAgeGroup("age", this.ageGroup);
        return body.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/services/sympathy_quicks", "POST");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        // The match ignores case, so "BOUGHT" also counts. Any other status raises an exception
        // and leaves the stored balance unchanged.
        if (status.equalsIgnoreCase("bought")) {
            fixBalance();
        } else {
            throw new RuntimeException("Status is not bought");
        }
    }
}
