/*
 * Buys a profile up as a POST to /services/goups with no body. When the reply's status is
 * "bought", it finds the owner through the stored UserData, marks the profile as having up time,
 * resets its rate to 1, subtracts the cost and saves the profile. Unlike the commands that use
 * CurrentProfileProvider, the profile is looked up by the stored user id.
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

public class PostProfileUpCommand implements TaborCommand {
    private final int cost;

    private final SharedDataService sharedDataService = (SharedDataService) ServiceLocator.getService(SharedDataService.class);
    private final ProfileDao profilesDao = (ProfileDao) ServiceLocator.getService(ProfileDao.class);


    public PostProfileUpCommand(int cost){
        this.cost = cost;
    }

    /**
     * If no UserData is stored, the method returns without changing anything and without reporting
     * it, even though the server reported a purchase.
     */
    private void setOwnerProfileProfileUp() {
        UserData user = sharedDataService.loadData(UserData.class);
        if (user != null) {
            ProfileData data = profilesDao.loadProfile(user.userId);
            data.profileInfo.hasUpTime = true;
            // For example, a balance of 300 and a cost of 40 store 260.
            data.profileInfo.balance = data.profileInfo.balance - this.cost;
            data.profileInfo.rate = 1;
            profilesDao.saveProfile(data);
        }
    }

    @Override
    public TaborHttpRequest makeRequest() {
        // No body is set; the request carries nothing but its path and method.
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/services/goups", "POST");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        // Only a case-insensitive "bought" updates the profile; anything else throws before any
        // local change.
        if (status.equalsIgnoreCase("bought")) {
            setOwnerProfileProfileUp();
        } else {
            throw new RuntimeException("Status is not bought");
        }
    }
}
