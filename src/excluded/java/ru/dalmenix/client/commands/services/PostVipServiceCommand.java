/*
 * Buys a VIP plan: the POST body carries the chosen plan number, and a "bought" reply triggers a
 * local profile update. That update sets the vip flag and takes the cost off the balance. The
 * profile goes through a load, edit and save cycle on the repository, keyed by the user id from
 * the stored credentials. The update is skipped when no credentials are stored.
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

public class PostVipServiceCommand implements TaborCommand {
    private final SharedDataService sharedDataService = (SharedDataService) ServiceLocator.getService(SharedDataService.class);
    private final ProfileDataRepository profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
    /**
     * Plan number, sent unchanged under "vip_plan" with no range check here.
     */
    private final int plan;
    private final int cost;

    public PostVipServiceCommand(int plan, int cost) {
        this.plan = plan;
        this.cost = cost;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        var request = new TaborHttpRequest();
        request.setPath("/services/vips");
        request.setMethod("POST");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        var object = new SafeJsonObject();
        object.setInteger("vip_plan", plan);
        // The body has a single field, so plan 3 yields a JSON object whose only key is vip_plan
        // with value 3.
        return object.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        var object = new SafeJsonObject(response.getBody());
        // Any status other than bought, in any letter case, throws and leaves the stored profile
        // untouched.
        if (!object.getString("status").equalsIgnoreCase("bought")) {
            throw new RuntimeException("Status is not bought");
        }
        setOwnerProfileVip();
    }

    private void setOwnerProfileVip() {
        var user = sharedDataService.loadData(CredentialsData.class);
        if (user != null) {
            var info = profileDataRepository.queryProfileData(user.userId);
            info.profileInfo.vip = true;
            // Only vip and balance change; a balance of 1000 with cost 300 is saved as 700.
            info.profileInfo.balance -= cost;
            profileDataRepository.insertProfileData(info);
        }
    }
}
