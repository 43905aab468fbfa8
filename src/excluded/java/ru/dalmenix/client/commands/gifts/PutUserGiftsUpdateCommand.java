/*
 * Sends a PUT to "/user_gifts/update_all" to change all of the owner's gifts at once. When the
 * server answers with status "updated", the same change is mirrored in the local gift repository.
 * setVisible must be called before makeRequest for the flag to reach the body. Otherwise an empty
 * JSON object is sent and nothing changes locally.
 */
package ru.dalmenix.client.commands.gifts;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.GiftDataRepository;
import ru.dalmenix.repositories.OwnerProfileProvider;

public class PutUserGiftsUpdateCommand implements TaborCommand {

    private final OwnerProfileProvider ownerProfileProvider;
    private final GiftDataRepository giftDataRepository;

    /**
     * Null means the flag was never set, so it is left out of the request body and skipped when
     * updating local data.
     */
    private Boolean visible;

    public PutUserGiftsUpdateCommand() {
        ownerProfileProvider = ServiceLocator.getService(OwnerProfileProvider.class);
        giftDataRepository = ServiceLocator.getService(GiftDataRepository.class);
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/user_gifts/update_all");
        request.setMethod("PUT");
        request.setBody(createBody());
        return request;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        final SafeJsonObject body = new SafeJsonObject(response.getBody());
        // The comparison is case-sensitive, and any other status throws, so the local visibility
        // stays as it was.
        if (body.getString("status").equals("updated")) {
            if (visible != null) {
                // Applied to every stored gift of the owner's profile, matching the server-side
                // "update all".
                giftDataRepository.setGiftDatasVisibleStatus(ownerProfileProvider.getOwnerProfile().id, visible);
            }
        } else {
            throw new RuntimeException("Не удалось обновить подарки");
        }
    }

    private byte[] createBody() {
        final SafeJsonObject body = new SafeJsonObject();
        if (visible != null) {
            body.setBoolean("visible", visible);
        }

        return body.toBytes();
    }
}
