/*
 * Buys a star mark as a body-less POST to /services/marked. On a "bought" reply, it loads the
 * owner's profile through the stored UserData id, sets both the marked flag and hasUpTime, sets
 * the rate to 1, subtracts the cost and saves. Any other status raises an exception.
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

public class PostStarMarkCommand implements TaborCommand {
    private final int cost;

    private final SharedDataService sharedDataService = (SharedDataService) ServiceLocator.getService(SharedDataService.class);
    private final ProfileDao profilesDao = (ProfileDao) ServiceLocator.getService(ProfileDao.class);

    public PostStarMarkCommand(int cost){
        this.cost = cost;
    }

    /**
     * The star mark also turns on up time, so after this call hasUpTime is true even if no profile
     * up was bought. When no UserData is stored, the method does nothing.
     */
    private void setOwnerProfileStarMarked() {
        UserData user = sharedDataService.loadData(UserData.class);
        if (user != null) {
            ProfileData data = profilesDao.loadProfile(user.userId);
            data.profileInfo.marked = true;
            data.profileInfo.hasUpTime = true;
            // Example: a balance of 1000 with a cost of 250 is saved as 750.
            data.profileInfo.balance = data.profileInfo.balance - this.cost;
            data.profileInfo.rate = 1;
            profilesDao.saveProfile(data);
        }
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/services/marked", "POST");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        // Comparison ignores case; a non-matching status throws and no profile field is touched.
        if (status.equalsIgnoreCase("bought")) {
            setOwnerProfileStarMarked();
        } else {
            throw new RuntimeException("Status is not bought");
        }
    }
}
