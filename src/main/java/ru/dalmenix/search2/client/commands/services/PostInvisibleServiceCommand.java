/*
 * Sends the purchase of an invisible plan as a POST to /services/invisibles with a single plan
 * number in the body. After a "bought" reply, it lowers the current profile's saved balance by the
 * cost given at construction. Any other status is turned into an exception.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostInvisibleServiceCommand implements TaborCommand {
    /**
     * Sent unchanged as invisible_plan; no range is enforced here.
     */
    private final int plan;

    private final int cost;

    private final ProfileDao profilesDao = (ProfileDao) ServiceLocator.getService(ProfileDao.class);
    private final CurrentProfileProvider ownerProfileProvider = (CurrentProfileProvider) ServiceLocator.getService(CurrentProfileProvider.class);

    public PostInvisibleServiceCommand(int plan, int cost) {
        this.plan = plan;
        this.cost = cost;
    }

    /**
     * Load, modify and save: the subtraction happens on the loaded profile object and only takes
     * effect once saveProfile stores it. Cost 50 on a balance of 200 stores 150.
     */
    private void fixBalance() {
        ProfileData data = ownerProfileProvider.loadCurrentProfile();
        data.profileInfo.balance -= this.cost;
        this.profilesDao.saveProfile(data);
    }

    private byte[] makeBody() {
        SafeJsonObject body = new SafeJsonObject();
        body.setInteger("invisible_plan", this.plan);
        return body.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/services/invisibles", "POST");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        // Case is ignored. On any status other than "bought", the balance is left as it was and
        // the caller gets a RuntimeException.
        if (status.equalsIgnoreCase("bought")) {
            fixBalance();
        } else {
            throw new RuntimeException("Status is not bought");
        }
    }
}
