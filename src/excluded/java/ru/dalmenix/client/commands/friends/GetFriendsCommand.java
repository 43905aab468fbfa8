/*
 * Fetches one page of one friend list and turns it into FriendData items. makeRequest asks for a
 * page of ITEMS_PER_PAGE users with eight profile fields plus a counter block. parseResponse
 * builds a ProfileData and a FriendData per user, sets relationship flags from the list type and
 * records the page count and total. Unless the database is turned off, it then stores counters,
 * profiles and the page's friend rows. getList, getPagesCount and getCount only hold results after
 * parseResponse has run, and a second parseResponse call appends to the same list.
 */
package ru.dalmenix.client.commands.friends;

import java.util.ArrayList;
import java.util.List;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborPaginationCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.FriendData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.CounterType;
import ru.dalmenix.structures.enums.FriendListType;

public class GetFriendsCommand implements TaborPaginationCommand<FriendData> {
    /**
     * Page size, sent as the "limit" query parameter.
     */
    public final static int ITEMS_PER_PAGE = 20;
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);
    private final CountersRepository countersRepository = ServiceLocator.getService(CountersRepository.class);
    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
    private final FriendDataRepository friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    /**
     * Zero-based page index; it is sent as page + 1 but stored unchanged on each FriendData and
     * passed to deletePage.
     */
    private final int page;
    private final List<FriendData> friendDataList = new ArrayList<FriendData>();
    private int pagesCount;
    private int count;
    private final FriendListType listType;
    private final boolean useDatabase;

    /**
     * Defaults to writing results into the local repositories.
     */
    public GetFriendsCommand(int page, FriendListType listType) {
        this.page = page;
        this.listType = listType;
        this.useDatabase = true;
    }

    /**
     * Passing useDatabase false skips every repository write in parseResponse. Profiles are still
     * read from ProfileDataRepository, and avatars are still passed to the image loader.
     */
    public GetFriendsCommand(int page, FriendListType listType, boolean useDatabase) {
        this.page = page;
        this.listType = listType;
        this.useDatabase = useDatabase;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/friends");
        request.setCacheEnabled(false);
        // Names the eight user fields to return, all under the same array-style key; they match
        // the fields read back in parseProfileData.
        request.setQueryParameter("require[users][]", "username", false);
        request.setQueryParameter("require[users][]", "city", false);
        request.setQueryParameter("require[users][]", "avatar_url", false);
        request.setQueryParameter("require[users][]", "sex", false);
        request.setQueryParameter("require[users][]", "age", false);
        request.setQueryParameter("require[users][]", "online_status", false);
        request.setQueryParameter("require[users][]", "last_visit_time", false);
        request.setQueryParameter("require[users][]", "country_id", false);
        // Server pages are one-based, so index 0 goes out as "1" and index 2 as "3".
        request.setQueryParameter("page", String.valueOf(page + 1));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
        // Asks for the counter object that parseResponse reads "page_count" and "count" from.
        request.setQueryParameter("require[counter]", "true");
        request.setQueryParameter("list_type", listTypeToParam());
        return request;
    }

    /**
     * Maps the list type to its wire name; any value without a case here falls through to the
     * exception.
     */
    private String listTypeToParam() {
        switch (listType) {
            case AllFriends:
                return "all_friends";
            case InRequests:
                return "in_requests";
            case OutRequests:
                return "out_requests";
            case IgnoreList:
                return "ignore_list";
        }
        throw new RuntimeException("Invalid enum type " + listType.name());
    }

    /**
     * Only AllFriends and InRequests have a counter here; for OutRequests and IgnoreList nothing
     * is written.
     */
    private void saveCounter(int newCount) {
        switch (listType) {
            case AllFriends:
                countersRepository.insertCounter(CounterType.AllFriends, newCount);
                break;
            case InRequests:
                countersRepository.insertCounter(CounterType.InFriendRequests, newCount);
                break;

        }
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        String body = new String(httpResponse.getBody());
        SafeJsonObject json = new SafeJsonObject(body);
        SafeJsonArray users = json.getJsonArray("users");
        SafeJsonObject jsonCounter = json.getJsonObject("counter");
        List<ProfileData> profileDataList = new ArrayList<ProfileData>();
        // The page count is read before the loop and the total count after it; both come from the
        // same counter object.
        pagesCount = jsonCounter.getInteger("page_count");

        for (int i = 0; i < users.length(); i++) {
            SafeJsonObject jsonUser = users.getJsonObject(i);
            ProfileData profileData = parseProfileData(jsonUser);
            // parseFriendData gives a placeholder ProfileData, which the next line replaces with
            // the fully parsed one.
            FriendData friendData = parseFriendData(jsonUser);
            friendData.profileData = profileData;
            // Page and position locate the row, for example the third user on page 1 gets page 1,
            // position 2.
            friendData.page = page;
            friendData.position = i;
            // All three flags are reset first so that only the one matching the list type ends up
            // true; InRequests leaves all three false.
            friendData.profileData.profileInfo.isFriend = false;
            friendData.profileData.profileInfo.isIgnored = false;
            friendData.profileData.profileInfo.isRequestOutPresent = false;
            if (listType == FriendListType.AllFriends) {
                friendData.profileData.profileInfo.isFriend = true;
            } else if (listType == FriendListType.IgnoreList) {
                friendData.profileData.profileInfo.isIgnored = true;
            } else if (listType == FriendListType.OutRequests) {
                friendData.profileData.profileInfo.isRequestOutPresent = true;
            }
            friendDataList.add(friendData);
            profileDataList.add(profileData);
        }
        count = jsonCounter.getInteger("count");
        // deletePage runs before insertFriendDataList for the same page and list type, so the
        // stored page ends up holding this response's rows.
        if (useDatabase) {
            saveCounter(count);
            profileDataRepository.insertProfileDataList(profileDataList);
            friendDataRepository.deletePage(page, listType);
            friendDataRepository.insertFriendDataList(friendDataList);
            // Loading the incoming-request list also sets the FriendsCount counter to 0.
            if (listType == FriendListType.InRequests) {
                countersRepository.insertCounter(CounterType.FriendsCount, 0);
            }
        }
    }

    /**
     * Starts from the profile already stored for this id and overwrites only the eight fetched
     * fields, so other stored fields survive. It then asks the image loader to cache the small
     * avatar.
     */
    private ProfileData parseProfileData(SafeJsonObject json) {
        SafeJsonObjectExtended jsonRef = new SafeJsonObjectExtended(json);
        ProfileData data;
        data = profileDataRepository.queryProfileData(json.getLong("id"));
        data.profileInfo.name = json.getString("username");
        data.profileInfo.avatar = jsonRef.avatar("avatar_url");
        data.profileInfo.gender = jsonRef.gender("sex");
        data.profileInfo.age = json.getInteger("age");
        data.profileInfo.country = jsonRef.country("country_id");
        data.profileInfo.city = json.getString("city");
        data.profileInfo.onlineStatus = jsonRef.onlineStatus("online_status");
        data.profileInfo.lastVisitTime = jsonRef.dateTime("last_visit_time");
        imageLoader.loadImageToCache(data.profileInfo.avatar.toSmall());
        return data;
    }

    /**
     * Creates the entry with only the user id and list type; parseResponse fills in page, position
     * and the full profile.
     */
    private FriendData parseFriendData(SafeJsonObject json) {
        FriendData friendData = new FriendData();
        friendData.profileData = new ProfileData(json.getLong("id"));
        friendData.listType = listType;
        return friendData;
    }

    @Override
    public int getPagesCount() {
        return pagesCount;
    }

    @Override
    public List<FriendData> getList() {
        return friendDataList;
    }

    /**
     * Total size of the list, taken from the counter's "count", not just this page.
     */
    public int getCount() {
        return count;
    }
}
