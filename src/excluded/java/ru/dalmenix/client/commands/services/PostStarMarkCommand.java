/*
 * Buys a star mark for the signed-in user with a bodiless POST and, once the server reports the
 * purchase as bought, updates the locally stored profile to match. parseResponse checks the status
 * and then calls setOwnerProfileStarMarked. That method reads the stored credentials, loads that
 * user's profile from the repository, edits it and writes it back.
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

public class PostStarMarkCommand implements TaborCommand {
    private final SharedDataService sharedDataService = (SharedDataService) ServiceLocator.getService(SharedDataService.class);
    private final ProfileDataRepository profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
    /**
     * Amount taken off the stored balance after a successful purchase; a balance of 500 and a cost
     * of 120 leaves 380.
     */
    private final int cost;

    public PostStarMarkCommand(int cost) {
        this.cost = cost;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        var request = new TaborHttpRequest();
        request.setPath("/services/marked");
        request.setMethod("POST");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        var object = new SafeJsonObject(response.getBody());
        // The match ignores case, so "Bought" also passes; any other status throws before the
        // profile is touched.
        if (!object.getString("status").equalsIgnoreCase("bought")) {
            throw new RuntimeException("Status is not bought");
        }
        setOwnerProfileStarMarked();
    }

    private void setOwnerProfileStarMarked() {
        var user = sharedDataService.loadData(CredentialsData.class);
        // With no stored credentials the purchase still counts as successful but no local profile
        // field changes.
        if (user != null) {
            var info = profileDataRepository.queryProfileData(user.userId);
            info.profileInfo.marked = true;
            info.profileInfo.hasUpTime = true;
            info.profileInfo.balance -= cost;

            // Besides the mark, the rate is overwritten with 1 and hasUpTime is set, all in the
            // same save.
            info.profileInfo.rate = 1;
            profileDataRepository.insertProfileData(info);
        }
    }
}
