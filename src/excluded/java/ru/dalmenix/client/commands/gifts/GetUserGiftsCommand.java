/*
 * Fetches one page of the gifts a profile has received and stores them locally. makeRequest builds
 * a GET query from the zero-based page. parseResponse turns each returned item into a GiftData,
 * refreshes the sender's name and gender in the profile repository, and saves both lists. It must
 * run before getList or getPagesCount give useful values. getList hands back the command's own
 * list, which parseResponse only appends to, so calling it twice on one command would hold both
 * pages' items.
 */
package ru.dalmenix.client.commands.gifts;

import java.util.ArrayList;
import java.util.List;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborPaginationCommand;
import ru.dalmenix.repositories.GiftDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.GiftData;
import ru.dalmenix.structures.ProfileData;

public class GetUserGiftsCommand implements TaborPaginationCommand<GiftData> {

    /**
     * Sent as the "limit" query parameter, so the server is asked for at most 20 gifts per page.
     */
    public static final int ITEMS_PER_PAGE = 20;

    private final ProfileDataRepository profileDataRepository;
    private final GiftDataRepository giftDataRepository;
    private final ArrayList<GiftData> giftDataList;
    private final long profileId;
    private final int page;

    /**
     * Stays 0 until parseResponse reads the counter object.
     */
    private int pagesCount;

    public GetUserGiftsCommand(long profileId, int page) {
        profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
        giftDataRepository = ServiceLocator.getService(GiftDataRepository.class);

        giftDataList = new ArrayList<>();

        this.profileId = profileId;
        this.page = page;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/user_gifts/" + profileId);
        // The command counts pages from zero while the query is sent one higher, so page 0 goes
        // out as page=1.
        request.setQueryParameter("page", String.valueOf(page + 1));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
        // parseResponse reads both the "items" array and the "counter" object, so both are
        // requested here.
        request.setQueryParameter("require[items]", "true");
        request.setQueryParameter("require[counter]", "true");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        final ArrayList<ProfileData> profileDataList = new ArrayList<>();

        final SafeJsonObject responseBody = new SafeJsonObject(response.getBody());
        final SafeJsonArray itemsJsonArray = responseBody.getJsonArray("items");
        for (int i = 0; i < itemsJsonArray.length(); i++) {
            final SafeJsonObject item = itemsJsonArray.getJsonObject(i);
            final SafeJsonObject giftJsonObject = item.getJsonObject("gift");
            final SafeJsonObject userJsonObject = item.getJsonObject("user");
            final SafeJsonObjectExtended giftJsonObjectExtended = new SafeJsonObjectExtended(giftJsonObject);
            final SafeJsonObjectExtended userJsonObjectExtended = new SafeJsonObjectExtended(userJsonObject);
            final GiftData giftData = new GiftData(giftJsonObject.getLong("id"), profileId, giftJsonObject.getString("url"));
            // Records where the gift came from: the fourth item on page 2 gets page 2 and position
            // 3, the index within that page.
            giftData.page = page;
            giftData.position = i;
            giftData.title = giftJsonObject.getString("title");
            giftData.description = giftJsonObject.getString("description");
            giftData.anonymous = giftJsonObject.getBoolean("anonymous");
            giftData.isPrivate = giftJsonObject.getBoolean("private");
            giftData.message = giftJsonObject.getString("message");
            giftData.visible = giftJsonObject.getBoolean("visible");
            giftData.putDate = giftJsonObjectExtended.dateTime("putdate");
            giftData.userProfileId = userJsonObject.getLong("id");
            // True only when the item carries a "user" object whose username is null; an item with
            // no user object counts as not deleted.
            giftData.userDeleted = item.hasName("user") && userJsonObject.isNull("username");
            giftData.price = giftJsonObject.getInteger("price");
            giftData.shopItemId = giftJsonObject.getInteger("item_id");

            giftDataList.add(giftData);

            // Sender data is refreshed only when the item names a user; the queried profile gets
            // the new name and gender and is queued for saving only if its id is nonzero.
            if (item.hasName("user")) {
                final ProfileData profileData = profileDataRepository.queryProfileData(giftData.userProfileId);
                profileData.profileInfo.name = userJsonObject.getString("username");
                profileData.profileInfo.gender = userJsonObjectExtended.gender("sex");
                if (profileData.id != 0) {
                    profileDataList.add(profileData);
                }
            }
        }
        // Total page count reported by the server, exposed through getPagesCount for paging
        // callers.
        pagesCount = responseBody.getJsonObject("counter").getInteger("page_count");

        // All profiles are written in one batch, then all gifts, after the whole page has been
        // parsed.
        profileDataRepository.insertProfileDataList(profileDataList);
        giftDataRepository.insertGiftDatas(giftDataList);
    }

    @Override
    public int getPagesCount() {
        return pagesCount;
    }

    @Override
    public List<GiftData> getList() {
        return giftDataList;
    }
}
