/*
 * Buys a profile up by POSTing to /services/goups with no body, then updates the owner's stored
 * profile after a "bought" reply. Unlike the other purchase commands, it finds the owner through
 * CredentialsData loaded from SharedDataService and queries ProfileDataRepository by that userId.
 * It then sets the up flag, the rate and the balance in one write before saving.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.SharedDataService;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.CredentialsData;
import ru.dalmenix.structures.ProfileData;

public class PostProfileUpCommand implements TaborCommand
{
    private final SharedDataService sharedDataService;
    private final ProfileDataRepository profileDataRepository;
    private final int cost;

    public PostProfileUpCommand(int cost)
    {
        sharedDataService = (SharedDataService) ServiceLocator.getService(SharedDataService.class);
        profileDataRepository = (ProfileDataRepository) ServiceLocator.getService((ProfileDataRepository.class));
        this.cost = cost;
    }

    //region Implementation of TaborCommand
    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/services/goups");
        request.setMethod("POST");
        // No body is set; the request carries only path and method.
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        String status = jsonObject.getString("status");
        // Status is compared ignoring case; any other value throws, and no profile change is made.
        if (!status.equalsIgnoreCase("bought"))
            throw new RuntimeException("Status is not bought");
        setOwnerProfileProfileUp();
    }
    //endregion

    private void setOwnerProfileProfileUp()
    {
        CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
        // Without stored credentials the purchase is still accepted, but no local profile is
        // changed.
        if (credentialsData != null)
        {
            ProfileData ownerProfile = profileDataRepository.queryProfileData(credentialsData.userId);
            ownerProfile.profileInfo.hasUpTime = true;
            ownerProfile.profileInfo.balance -= cost;
            // rate becomes 1 and hasUpTime true in the same save as the balance deduction. For
            // example, balance 90 with cost 40 is saved as 50.
            ownerProfile.profileInfo.rate = 1;
            profileDataRepository.insertProfileData(ownerProfile);
        }
    }
}
