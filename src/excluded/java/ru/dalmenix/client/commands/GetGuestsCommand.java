/*
 * Loads one page of the incoming or outgoing guest list from /guests and stores both the visitors'
 * profiles and the guest entries. parseResponse reads page_count and the users array. Each user
 * yields a ProfileData, updated in the repository's record, and a GuestData tagged with the local
 * page and its position on that page. The stored page for this list type is then removed and
 * written again. Reading the first page of incoming guests also sets the guest counter to zero.
 */
package ru.dalmenix.client.commands;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.GuestDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.GuestData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.CounterType;
import ru.dalmenix.structures.enums.GuestListType;

public class GetGuestsCommand implements TaborPaginationCommand<GuestData> {
    /**
     * Page size, sent to the server as the limit parameter.
     */
    public static final int ITEMS_PER_PAGE = 15;
    private int pagesCount;
    private final ImageLoader imageLoader;
    private final ProfileDataRepository profileDataRepository;
    private final GuestDataRepository guestDataRepository;
    private final CountersRepository countersRepository;
    /**
     * Zero-based page index used locally; the server is sent this value plus one.
     */
    private final int requestPage;
    private final List<GuestData> guestDataList = new ArrayList<>();
    private final GuestListType listType;

    public GetGuestsCommand(int page, GuestListType listType) {
        imageLoader = (ImageLoader) ServiceLocator.getService(ImageLoader.class);
        profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
        guestDataRepository = (GuestDataRepository) ServiceLocator.getService(GuestDataRepository.class);
        countersRepository = (CountersRepository) ServiceLocator.getService(CountersRepository.class);
        this.listType = listType;
        requestPage = page;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/guests");
        request.setCacheEnabled(false);
        // Server pages start at 1. A requestPage of 0 is sent as page=1, and 2 as page=3.
        request.setQueryParameter("page", String.valueOf(requestPage + 1));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
        request.setQueryParameter("list_type", listTypeToParameter());
        return request;
    }

    /**
     * Maps the list type to the server's list_type value. Any value other than In or Out throws,
     * so only those two can be requested.
     */
    private String listTypeToParameter() {
        switch (listType) {
            case In:
                return "in";
            case Out:
                return "out";
        }
        throw new RuntimeException("Invalid list type " + listType.name());
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // Decoded as UTF-8, as other commands do.
        String body = new String(response.getBody(), StandardCharsets.UTF_8);
        SafeJsonObject jsonObject = new SafeJsonObject(body);
        // pagesCount is only set by parseResponse; before that, getPagesCount returns 0.
        pagesCount = jsonObject.getInteger("page_count");
        List<ProfileData> profileDataList = new ArrayList<>();
        SafeJsonArray jsonArray = jsonObject.getJsonArray("users");
        for (int i = 0; i < jsonArray.length(); i++) {
            SafeJsonObject object = jsonArray.getJsonObject(i);
            ProfileData profileData = parseProfileData(object);
            profileDataList.add(profileData);
            GuestData guestData = parseGuestData(object);
            // Replaces the id-only ProfileData made in parseGuestData with the fully parsed one
            // for the same id.
            guestData.profileData = profileData;
            guestData.page = requestPage;
            // position is the index within this page's users array. For example, page 1 position 4
            // is the fifth guest on the second page.
            guestData.position = i;
            guestDataList.add(guestData);
        }
        profileDataRepository.insertProfileDataList(profileDataList);
        // The old rows for this page and list type are removed before the new ones are inserted,
        // so entries no longer on the page don't remain beside them.
        guestDataRepository.removePage(requestPage, listType);
        guestDataRepository.insertGuestDataList(guestDataList);
        // Only the first page of incoming guests sets the guest counter to zero. Later pages and
        // the outgoing list leave it unchanged.
        if (requestPage == 0 && listType == GuestListType.In)
            countersRepository.insertCounter(CounterType.GuestCount, 0);
    }

    private ProfileData parseProfileData(SafeJsonObject object) {
        SafeJsonObjectExtended extendedObject = new SafeJsonObjectExtended(object);
        ProfileData profileData = profileDataRepository.queryProfileData(object.getLong("id"));
        profileData.profileInfo.name = object.getString("username");
        profileData.profileInfo.avatar = extendedObject.avatar("avatar_url");
        profileData.profileInfo.gender = extendedObject.gender("sex");
        profileData.profileInfo.city = object.getString("city");
        profileData.profileInfo.country = extendedObject.country("country_id");
        profileData.profileInfo.age = object.getInteger("age");
        // marked arrives as a string, and only "yes", in any letter case, counts as true.
        profileData.profileInfo.marked = object.getString("marked").equalsIgnoreCase("yes");
        profileData.profileInfo.vip = object.getBoolean("vip");
        profileData.profileInfo.onlineStatus = extendedObject.onlineStatus("online_status");
        profileData.profileInfo.status = object.getString("user_status");
        profileData.profileInfo.lastVisitTime = extendedObject.dateTime("last_visit_time");
        // The small version of each avatar is loaded into the image cache while parsing.
        imageLoader.loadImageToCache(profileData.profileInfo.avatar.toSmall());
        return profileData;
    }

    private GuestData parseGuestData(SafeJsonObject object) {
        SafeJsonObjectExtended extendedObject = new SafeJsonObjectExtended(object);
        GuestData guestData = new GuestData();
        // Carries only the id. parseResponse swaps in the full profile afterwards.
        guestData.profileData = new ProfileData(object.getLong("id"));
        guestData.guestTime = extendedObject.dateTime("guest_date_time");
        guestData.invisible = object.getBoolean("guest_invisible");
        guestData.listType = listType;
        return guestData;
    }

    public GuestListType listType() {
        return listType;
    }

    @Override
    public List<GuestData> getList() {
        return guestDataList;
    }

    @Override
    public int getPagesCount() {
        return pagesCount;
    }
}
