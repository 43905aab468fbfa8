/*
 * Buys a batch of messages aimed at a chosen country and age group, then charges the cost against
 * the owner's stored profile. makeBody fills a JSON object with the message count and the
 * country's numeric id from CountryMap. It sets the age group through a SafeJsonObjectExtended
 * built on that same object. After a "bought" status, fixBalance takes the owner profile from
 * OwnerProfileProvider rather than from stored credentials. It then lowers the balance and saves
 * the profile through ProfileDataRepository.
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
import ru.dalmenix.structures.enums.Country;

public class PostWriteMeCommand implements TaborCommand {
    private final ProfileDataRepository profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
    private final OwnerProfileProvider ownerProfileProvider = (OwnerProfileProvider) ServiceLocator.getService(OwnerProfileProvider.class);
    private final int count;
    private final Country country;
    private final AgeGroup ageGroup;
    private final int cost;

    public PostWriteMeCommand(int count, Country country, AgeGroup ageGroup, int cost) {
        this.count = count;
        this.country = country;
        this.ageGroup = ageGroup;
        this.cost = cost;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        var request = new TaborHttpRequest();
        request.setPath("/services/communicates");
        request.setMethod("POST");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        var object = new SafeJsonObject();
        // Only object is serialized below; object_ is built on it and used just for the age group.
        var object_ = new SafeJsonObjectExtended(object);

        object.setInteger("total_messages_remain", count);
        // The country goes out as the id CountryMap assigns, not as the enum name.
        object.setInteger("country_id", CountryMap.instance().idByCountry(country));
        object_.setAgeGroup("age", ageGroup);
        return object.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        var object = new SafeJsonObject(response.getBody());
        // A non-bought status throws here, so fixBalance runs only after a confirmed purchase.
        if (!object.getString("status").equalsIgnoreCase("bought")) {
            throw new RuntimeException("Status is not bought");
        }
        fixBalance();
    }

    private void fixBalance() {
        var info = ownerProfileProvider.getOwnerProfile();
        // A balance of 300 with cost 50 is saved as 250; no other profile field is changed.
        info.profileInfo.balance -= cost;
        profileDataRepository.insertProfileData(info);
    }
}
