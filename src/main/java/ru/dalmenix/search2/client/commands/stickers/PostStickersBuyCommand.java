/*
 * Builds a JSON POST to "/stickers" with the sticker id and user id, then reads the reply's
 * status. When the status is "bought" (any letter case), it subtracts the price from the balance
 * of the locally stored current profile and saves the profile. Any other status throws a
 * RuntimeException and leaves the stored balance untouched.
 */
package ru.dalmenix.search2.client.commands.stickers;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostStickersBuyCommand implements TaborCommand {
    private final long id;
    private final long userId;
    private final CurrentProfileProvider ownerProfileProvider = ServiceLocator.getService(CurrentProfileProvider.class);
    private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);

    /**
     * Price charged locally on success; it is never sent in the request body.
     */
    private final int cost;

    public PostStickersBuyCommand(int cost, long id, long userId) {
        this.cost = cost;
        this.id = id;
        this.userId = userId;
    }

    private byte[] makeBody() {
        SafeJsonObject data = new SafeJsonObject();
        data.setLong("id", id);
        data.setLong("user_id", userId);
        return data.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("POST", "/stickers");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject responseJson = new SafeJsonObject(response.getBody());
        String status = responseJson.getString("status");

        // The balance is changed only after the server confirms the purchase, so a failed buy
        // never lowers the local balance.
        if (status.equalsIgnoreCase("bought")) {
            ProfileData currentProfile = ownerProfileProvider.loadCurrentProfile();
            // The balance is adjusted in place rather than reloaded, e.g. a balance of 100 with
            // cost 30 is saved as 70.
            currentProfile.profileInfo.balance -= cost;
            profilesDao.saveProfile(currentProfile);
        } else {
            throw new RuntimeException("Buy stickers command responded a not bought status");
        }
    }
}
