/*
 * Buys the invisible service by POSTing {"invisible_plan": plan} to /services/invisibles, then
 * updates the locally stored owner balance once the server answers "bought". The flow matches the
 * quick fenbefen purchase: makeRequest builds the body, and parseResponse checks the status. Only
 * on success does it call fixBalance, which subtracts cost from the owner profile and stores it.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;

public class PostInvisibleServiceCommand implements TaborCommand
{
    private final OwnerProfileProvider ownerProfileProvider;
    private final ProfileDataRepository profileDataRepository;
    /**
     * The plan number goes to the server unchanged. cost is kept separately and used only locally.
     */
    private final int plan;
    private final int cost;

    public PostInvisibleServiceCommand(int plan, int cost)
    {
        profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
        ownerProfileProvider = (OwnerProfileProvider) ServiceLocator.getService(OwnerProfileProvider.class);
        this.plan = plan;
        this.cost = cost;
    }

    //region Implementation of TaborCommand
    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/services/invisibles");
        request.setMethod("POST");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody()
    {
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setInteger("invisible_plan", plan);
        return jsonObject.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        String status = jsonObject.getString("status");
        // Any status other than a case-insensitive "bought" raises RuntimeException, so the caller
        // sees the failure and the stored balance stays as it was.
        if (!status.equalsIgnoreCase("bought"))
            throw new RuntimeException("Status is not bought");
        fixBalance();
    }
    //endregion

    private void fixBalance()
    {
        // The profile comes from OwnerProfileProvider and is saved through ProfileDataRepository.
        // With balance 300 and cost 100 the saved profile holds 200.
        ProfileData profileData = ownerProfileProvider.getOwnerProfile();
        profileData.profileInfo.balance -= cost;
        profileDataRepository.insertProfileData(profileData);
    }
}
