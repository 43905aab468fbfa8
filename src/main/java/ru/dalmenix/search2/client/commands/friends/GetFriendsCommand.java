/*
 * Loads one page of a friend-related list (friends, incoming requests, outgoing requests or
 * ignored users) from the server and, when useDatabase is on, stores it locally. makeRequest asks
 * /friends for the page with the needed user fields and a counter block. parseResponse merges each
 * user into the stored profile, builds FriendData entries with page and position, and fills the
 * count fields. It then saves counters, profiles and the page's friend rows. Callers read the
 * results through getList, getCount, getPagesCount and getTotalCount after parsing.
 */
package ru.dalmenix.search2.client.commands.friends;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.FriendData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetFriendsCommand implements TaborPaginationCommand<FriendData> {
    /**
     * Matches the literal "20" sent as the limit in makeRequest; changing one without the other
     * breaks the page math.
     */
    public static final int ITEMS_PER_PAGE = 20;
    /**
     * Zero-based locally. makeRequest sends page + 1, so page 0 is requested as page=1.
     */
    private final int page;
    private final FriendListType listType;
    private final boolean useDatabase;
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);
    private final CounterRepository countersRepository = ServiceLocator.getService(CounterRepository.class);
    private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);
    private final FriendListRepository friendDataRepository = ServiceLocator.getService(FriendListRepository.class);
    /**
     * Filled by parseResponse and returned directly by getList, so callers see the same list
     * instance.
     */
    private final List<FriendData> friendDataList;
    private int pagesCount;
    private int count;
    /**
     * Null when the counter has no usable count; see parseResponse.
     */
    private Integer totalCount;

    public GetFriendsCommand(int page, FriendListType listType) {
        this.friendDataList = new ArrayList();
        this.page = page;
        this.listType = listType;
        this.useDatabase = true;
    }

    public GetFriendsCommand(int page, FriendListType listType, boolean useDatabase) {
        this.friendDataList = new ArrayList();
        this.page = page;
        this.listType = listType;
        this.useDatabase = useDatabase;
    }

    /**
     * Maps the list type to the server's list_type value. Any enum constant without a case here
     * throws, so a new list type needs a mapping before it can be fetched.
     */
    private String listTypeToParam() {
        switch (this.listType) {
            case IgnoreList:
                return "ignore_list";
            case AllFriends:
                return "all_friends";
            case InRequests:
                return "in_requests";
            case OutRequests:
                return "out_requests";
            default:
                throw new RuntimeException("Invalid enum type " + this.listType.name());
        }
    }

    /**
     * The ProfileData built here holds only the id and is replaced in parseResponse by the fully
     * loaded profile.
     */
    private FriendData parseFriendData(SafeJsonObject item) {
        FriendData data = new FriendData();
        data.profileData = new ProfileData(item.getLong("id"));
        data.listType = this.listType;
        return data;
    }

    /**
     * Starts from the profile already stored for this id and overwrites only the fields in the
     * response, so other stored fields keep their values. The small avatar is also pushed into the
     * image cache as a side effect.
     */
    private ProfileData parseProfileData(SafeJsonObject item) {
        SafeJsonObjectExtended itemWrap = new SafeJsonObjectExtended(item);
        ProfileData profileData = this.profilesDao.loadProfile(item.getLong("id"));
        profileData.profileInfo.name = item.getString("username");
        profileData.profileInfo.avatar = itemWrap.avatar("avatar_url");
        profileData.profileInfo.gender = itemWrap.gender("sex");
        profileData.profileInfo.age = item.getInteger("age");
        profileData.profileInfo.country = itemWrap.country("country_id");
        profileData.profileInfo.city = item.getString("city");
        profileData.profileInfo.onlineStatus = itemWrap.onlineStatus("online_status");
        profileData.profileInfo.lastVisitTime = itemWrap.dateTime("last_visit_time");
        this.imageLoader.loadImageToCache(profileData.profileInfo.avatar.toSmall());
        return profileData;
    }

    /**
     * Only AllFriends and InRequests have a counter, so the other list types store none.
     */
    private void saveCounter(int count) {
        switch (this.listType) {
            case AllFriends:
                this.countersRepository.setCounter(CounterType.AllFriends, count);
                break;
            case InRequests:
                this.countersRepository.setCounter(CounterType.InFriendRequests, count);
                break;
        }

    }

    public int getCount() {
        return this.count;
    }

    public List<FriendData> getList() {
        return this.friendDataList;
    }

    public int getPagesCount() {
        return this.pagesCount;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/friends");
        request.setCacheEnabled(false);
        // Each user field is requested as a separate require[users][] value. The third argument is
        // false on all of them, unlike the page, limit and list_type parameters.
        request.setQueryParameter("require[users][]", "username", false);
        request.setQueryParameter("require[users][]", "city", false);
        request.setQueryParameter("require[users][]", "avatar_url", false);
        request.setQueryParameter("require[users][]", "sex", false);
        request.setQueryParameter("require[users][]", "age", false);
        request.setQueryParameter("require[users][]", "online_status", false);
        request.setQueryParameter("require[users][]", "last_visit_time", false);
        request.setQueryParameter("require[users][]", "country_id", false);
        request.setQueryParameter("page", String.valueOf(this.page + 1));
        request.setQueryParameter("limit", "20");
        request.setQueryParameter("require[counter]", "true");
        request.setQueryParameter("list_type", this.listTypeToParam());
        return request;
    }

    public void parseResponse(TaborHttpResponse response) {
        // new String(byte[]) decodes with the platform default charset.
        String body = new String(response.getBody());

        SafeJsonObject rsp = new SafeJsonObject(body);
        SafeJsonArray users = rsp.getJsonArray("users");
        SafeJsonObject counter = rsp.getJsonObject("counter");
        List<ProfileData> profileDataList = new ArrayList();
        // page_count is read before the loop, from the counter object requested through
        // require[counter].
        this.pagesCount = counter.getInteger("page_count");

        for(int i = 0; i < users.length(); ++i) {
            SafeJsonObject user = users.getJsonObject(i);
            ProfileData profileData = this.parseProfileData(user);
            FriendData friendData = this.parseFriendData(user);
            // Attaches the profile loaded and updated above in place of the id-only one from
            // parseFriendData.
            friendData.profileData = profileData;
            friendData.page = this.page;
            friendData.position = i;
            // All three relation flags are cleared first and then at most one is set. InRequests
            // sets none of them.
            profileData.profileInfo.isFriend = false;
            profileData.profileInfo.isIgnored = false;
            profileData.profileInfo.isRequestOutPresent = false;
            if (this.listType == FriendListType.AllFriends) {
                profileData.profileInfo.isFriend = true;
            } else if (this.listType == FriendListType.IgnoreList) {
                profileData.profileInfo.isIgnored = true;
            } else if (this.listType == FriendListType.OutRequests) {
                profileData.profileInfo.isRequestOutPresent = true;
            }

            this.friendDataList.add(friendData);
            profileDataList.add(profileData);
        }

        // count is read twice: once as an int for count, and once as a nullable value that feeds
        // totalCount.
        this.count = counter.getInteger("count");
        Integer integer = counter.getIntegerOrNull("count");
        // A missing count or a negative one gives a null totalCount, so a count of -1 leaves count
        // at -1 but totalCount null.
        if (integer == null) {
            this.totalCount = null;
        } else if (integer < 0) {
            this.totalCount = null;
        } else {
            this.totalCount = integer;
        }

        // The order of writes is the counter, then the profiles, then this page's old friend rows
        // are deleted, then the new rows are inserted, so the stored page ends up holding only
        // this response's users.
        if (this.useDatabase) {
            this.saveCounter(this.count);
            this.profilesDao.saveProfiles(profileDataList);
            this.friendDataRepository.deleteFriendsPage(this.page, this.listType);
            // The insert runs under the database lock and in its own session, which the finally
            // block always closes.
            synchronized (this.friendDataRepository.database) {
                BaseDao.WriteSession session = this.friendDataRepository.openSession();
                try {
                    FriendListRepository.insertFriends(session, this.friendDataList);
                } finally {
                    session.close();
                }
            }
            // Fetching the incoming requests list resets the FriendsCount counter to zero.
            if (this.listType == FriendListType.InRequests) {
                this.countersRepository.setCounter(CounterType.FriendsCount, 0);
            }
        }

    }
}
