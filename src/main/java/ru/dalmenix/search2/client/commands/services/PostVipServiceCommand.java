/*
 * Buys a VIP plan as a POST to /services/vips whose body carries the chosen plan number. On a
 * "bought" reply, it sets the vip flag on the owner's profile, found through the stored UserData
 * id, and subtracts the cost from its balance before saving. Any other status raises an exception
 * and changes nothing locally.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.UserData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.SharedDataService;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostVipServiceCommand implements TaborCommand {
    /**
     * Sent unchanged as vip_plan; the cost passed alongside is not derived from it here.
     */
    private final int plan;
    private final int cost;

    private final SharedDataService sharedDataService = (SharedDataService) ServiceLocator.getService(SharedDataService.class);
    private final ProfileDao profilesDao = (ProfileDao) ServiceLocator.getService(ProfileDao.class);

    public PostVipServiceCommand(int plan, int cost){
        this.plan = plan;
        this.cost = cost;
    }

    private byte[] makeBody() {
        SafeJsonObject body = new SafeJsonObject();
        body.setInteger("vip_plan", this.plan);
        return body.toBytes();
    }

    /**
     * Looks the owner up by the user id from SharedDataService. If no UserData is stored, neither
     * the vip flag nor the balance changes, and no error is raised.
     */
    private void setOwnerProfileVip() {
        UserData user = sharedDataService.loadData(UserData.class);
        if (user != null) {
            ProfileData data = profilesDao.loadProfile(user.userId);
            data.profileInfo.vip = true;
            // Example: a balance of 800 and a cost of 300 store 500.
            data.profileInfo.balance = data.profileInfo.balance - this.cost;
            profilesDao.saveProfile(data);
        }
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/services/vips", "POST");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        // Status matching ignores case; only "bought" reaches setOwnerProfileVip.
        if (status.equalsIgnoreCase("bought")) {
            setOwnerProfileVip();
        } else {
            throw new RuntimeException("Status is not bought");
        }
    }
}
