/*
 * Sends a POST to /services/sympathy_quicks whose JSON body holds the count, the country's numeric
 * id and the age group, then checks the reply. makeRequest builds the body through makeBody.
 * parseResponse accepts only a "bought" status and throws otherwise, so fixBalance runs only after
 * a confirmed purchase. Both repository services are fetched from ServiceLocator in the
 * constructor and are used only when the balance is adjusted.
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

/**
 * Buys quick fenbefen. On success, it subtracts the given cost from the locally stored owner
 * balance.
 */
public class PostFastFenbefenCommand implements TaborCommand
{
    private final OwnerProfileProvider ownerProfileProvider;
    private final ProfileDataRepository profileDataRepository;
    private final int count;
    private final Country country;
    private final AgeGroup ageGroup;
    /**
     * Amount taken off the locally stored balance after a successful purchase; it is never read
     * from the server reply.
     */
    private final int cost;

    public PostFastFenbefenCommand(int count, Country country, AgeGroup ageGroup, int cost)
    {
        // The service lookups happen here at construction, not when the request is built or the
        // reply parsed.
        profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
        ownerProfileProvider = (OwnerProfileProvider) ServiceLocator.getService(OwnerProfileProvider.class);
        this.count = count;
        this.country = country;
        this.ageGroup = ageGroup;
        this.cost = cost;
    }

    //region Implementation of TaborCommand
    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/services/sympathy_quicks");
        request.setMethod("POST");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody()
    {
        SafeJsonObject jsonObject = new SafeJsonObject();
        SafeJsonObjectExtended jsonExtended = new SafeJsonObjectExtended(jsonObject);

        // count is sent under total_likes_remain exactly as given.
        jsonObject.setInteger("total_likes_remain", count);
        // CountryMap turns the enum into the server's numeric id. Unlike
        // PostVelsaVikByCountryCommand, Unknown gets no special case here.
        jsonObject.setInteger("country_id", CountryMap.instance().idByCountry(country));
        jsonExtended.setAgeGroup("age", ageGroup);
        return jsonObject.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        String status = jsonObject.getString("status");
        // The comparison ignores case, so "Bought" and "BOUGHT" pass. Any other status throws
        // before the stored balance is touched.
        if (!status.equalsIgnoreCase("bought"))
            throw new RuntimeException("Status is not bought");
        fixBalance();
    }

    /**
     * Reads the owner profile from OwnerProfileProvider, subtracts cost and writes the whole
     * profile back through insertProfileData. For example, balance 120 with cost 50 stores 70.
     */
    private void fixBalance()
    {
        ProfileData profileData = ownerProfileProvider.getOwnerProfile();
        profileData.profileInfo.balance -= cost;
        profileDataRepository.insertProfileData(profileData);
    }
    //endregion
}
