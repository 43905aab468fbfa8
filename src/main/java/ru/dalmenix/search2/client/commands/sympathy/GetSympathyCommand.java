/*
 * Works in two stages. makeRequest asks for one page of mutual or you-like sympathies together
 * with the page count and all three sympathy totals. parseResponse reads only those numbers and
 * keeps the users array unparsed. apply must run afterwards to turn that array into SympathyData
 * entries merged with stored profiles. Before apply, getList is empty. Before parseResponse,
 * usersJsonArray is null and the counts are zero.
 */
package ru.dalmenix.search2.client.commands.sympathy;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.SympathyData;
import ru.dalmenix.search2.data.enums.SympathyType;

/**
 * Fetches one page of the sympathy list of the given type and exposes the three sympathy totals
 * returned with it; the caller stores the page.
 */
public class GetSympathyCommand implements TaborPaginationCommand<SympathyData> {
    /**
     * Sent as the limit, and it bounds the position index that apply assigns within a page.
     */
    public static final int ITEMS_PER_PAGE = 10;

    private final ProfileDao profileDataRepository = ServiceLocator.getService(ProfileDao.class);

    private final List<SympathyData> sympathyDataList = new ArrayList<>();
    private final SympathyType sympathyType;
    private final int page;
    /**
     * When false, no user fields are requested, yet apply still parses each user in the same way.
     */
    private final boolean requireUsers;

    private int pagesCount;
    private int mutualCount;
    private int youLikeCount;
    private int youLikedCount;
    private SafeJsonArray usersJsonArray;

    /**
     * @param page         стартовая страница 0
     * @param sympathyType тип симпатии: Mutual, YouLike
     * @param requireUsers запрашивать ли данные профилей пользователей
     */
    public GetSympathyCommand(int page, SympathyType sympathyType, boolean requireUsers) {
        this.sympathyType = sympathyType;
        this.page = page;
        this.requireUsers = requireUsers;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        // The path segment comes from api(): Mutual gives "mutuals" and YouLike gives "you_like".
        request.setPath("/fenbefen/" + api());
        request.setCacheEnabled(false);

        if (requireUsers) {
            request.setQueryParameter("require[users][]", "username", false);
            request.setQueryParameter("require[users][]", "city", false);
            request.setQueryParameter("require[users][]", "avatar_url", false);
            request.setQueryParameter("require[users][]", "sex", false);
            request.setQueryParameter("require[users][]", "age", false);
            request.setQueryParameter("require[users][]", "online_status", false);
            request.setQueryParameter("require[users][]", "last_visit_time", false);
            request.setQueryParameter("require[users][]", "country_id", false);
        }

        // The stored page is zero-based, as the constructor doc states, and the server gets it
        // plus one. For example, page 0 is sent as page=1.
        request.setQueryParameter("page", String.valueOf(page + 1));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));

        // counter supplies page_count for getPagesCount, and other_counters supplies the three
        // totals read in parseResponse.
        request.setQueryParameter("require[counter]", "true");
        request.setQueryParameter("require[other_counters][]", "mutual", false);
        request.setQueryParameter("require[other_counters][]", "you_like", false);
        request.setQueryParameter("require[other_counters][]", "you_liked", false);
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        String responseBody = new String(response.getBody());
        SafeJsonObject json = new SafeJsonObject(responseBody);

        // Kept as raw JSON for apply, so parseResponse itself touches no stored profile.
        usersJsonArray = json.getJsonArray("users");
        SafeJsonObject counterJsonObject = json.getJsonObject("counter");
        SafeJsonObject otherCountersJsonObject = json.getJsonObject("other_counters");

        // All three totals are read whatever sympathyType is, so every list type refreshes every
        // count.
        youLikeCount = otherCountersJsonObject.getInteger("you_like");
        youLikedCount = otherCountersJsonObject.getInteger("you_liked");
        mutualCount = otherCountersJsonObject.getInteger("mutual");
        pagesCount = counterJsonObject.getInteger("page_count");
    }

    /**
     * Builds the list from the users that parseResponse read. It reads the stored profiles, so it
     * runs off the main thread; the caller saves the list.
     */
    public void apply() {
        // The array index becomes the position, and page keeps the zero-based value. For example,
        // the third user on page 2 gets page 2 and position 2. Calling apply twice appends the
        // same users again.
        for (int i = 0; i < usersJsonArray.length(); i++) {
            SafeJsonObject userJsonObject = usersJsonArray.getJsonObject(i);

            ProfileData profileData = parseProfileData(userJsonObject);
            SympathyData sympathyData = parseSympathyData(userJsonObject);
            sympathyData.page = page;
            sympathyData.position = i;
            // Replaces the id-only profile that parseSympathyData created with the merged profile.
            sympathyData.profileData = profileData;
            sympathyData.sympathyType = sympathyType;

            sympathyDataList.add(sympathyData);
        }
    }

    /**
     * Starts from the profile that loadProfile returns for the id. Only the fields listed
     * below are overwritten; all others keep their earlier values.
     */
    private ProfileData parseProfileData(SafeJsonObject jsonObject) {
        SafeJsonObjectExtended json = new SafeJsonObjectExtended(jsonObject);
        // Unlike SympathyProfileCommand, this neither saves the profile nor caches its avatar.
        ProfileData profileData = profileDataRepository.loadProfile(jsonObject.getLong("id"));
        profileData.profileInfo.name = jsonObject.getString("username");
        profileData.profileInfo.avatar = json.avatar("avatar_url");
        profileData.profileInfo.gender = json.gender("sex");
        profileData.profileInfo.age = jsonObject.getInteger("age");
        profileData.profileInfo.country = json.country("country_id");
        profileData.profileInfo.city = jsonObject.getString("city");
        profileData.profileInfo.onlineStatus = json.onlineStatus("online_status");
        profileData.profileInfo.lastVisitTime = json.dateTime("last_visit_time");
        return profileData;
    }

    /**
     * Creates an entry holding only a profile with the user's id and the list type. apply fills in
     * the rest.
     */
    private SympathyData parseSympathyData(SafeJsonObject jsonObject) {
        SympathyData sympathyData = new SympathyData();
        sympathyData.profileData = new ProfileData(jsonObject.getLong("id"));
        sympathyData.sympathyType = sympathyType;
        return sympathyData;
    }

    private String api() {
        switch (sympathyType) {
            case Mutual:
                return "mutuals";
            case YouLike:
                return "you_like";
            default:
                return null;
        }
    }

    @Override
    public int getPagesCount() {
        return pagesCount;
    }

    @Override
    public List<SympathyData> getList() {
        return sympathyDataList;
    }

    public int getMutualCount() {
        return mutualCount;
    }

    public int getYouLikeCount() {
        return youLikeCount;
    }

    public int getYouLikedCount() {
        return youLikedCount;
    }
}
