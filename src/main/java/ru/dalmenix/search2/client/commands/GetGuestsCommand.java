/*
 * Fetches one page of profile guests, either incoming or outgoing, from "/guests" and mirrors it
 * in local storage. parseResponse turns each user object into a full ProfileData and a GuestData.
 * It saves the profiles, replaces the stored guests of that page and list type, and for the first
 * incoming page resets the guest counter to zero. getList and getPagesCount are meaningful only
 * after parseResponse. Pages are zero-based locally and one-based on the server.
 */
package ru.dalmenix.search2.client.commands;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.dao.GuestRepository;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.GuestData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.data.enums.GuestListType;
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetGuestsCommand implements TaborPaginationCommand<GuestData> {

  /**
   * Sent as the "limit" parameter, so the server returns at most this many users per page.
   */
  public static final int ITEMS_PER_PAGE = 15;

  private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);
  private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);
  private final GuestRepository guestDataRepository = ServiceLocator.getService(GuestRepository.class);
  private final CounterRepository countersRepository = ServiceLocator.getService(CounterRepository.class);

  private final List<GuestData> guestDataList = new ArrayList<>();
  private int pagesCount;
  private final GuestListType listType;
  /**
   * Zero-based; also stored with each guest and used as the page key in the database.
   */
  private final int requestPage;

  public GetGuestsCommand(int requestPage, GuestListType listType) {
    this.listType = listType;
    this.requestPage = requestPage;
  }

  /**
   * Only In and Out map to a parameter; any other list type throws RuntimeException while the
   * request is being built.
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

  /**
   * Gives the guest a bare ProfileData holding only the id; parseResponse replaces it with the
   * full profile.
   */
  private GuestData parseGuestData(SafeJsonObject guestJson) {
    final SafeJsonObjectExtended guestJsonExtended = new SafeJsonObjectExtended(guestJson);
    final GuestData guestData = new GuestData();
    guestData.profileData = new ProfileData(guestJson.getLong("id"));
    guestData.guestTime = guestJsonExtended.dateTime("guest_date_time");
    guestData.invisible = guestJson.getBoolean("guest_invisible");
    guestData.listType = listType;
    return guestData;
  }

  /**
   * Loads the stored profile so that fields missing from the JSON survive, then overlays the
   * server values. "marked" counts as true only for "yes" in any letter case, and the status text
   * has its emoji shortcodes replaced.
   */
  private ProfileData parseProfileData(SafeJsonObject guestJson) {
    final SafeJsonObjectExtended guestJsonExtended = new SafeJsonObjectExtended(guestJson);
    final ProfileData profileData = profilesDao.loadProfile(guestJson.getLong("id"));
    profileData.profileInfo.name = guestJson.getString("username");
    profileData.profileInfo.avatar = guestJsonExtended.avatar("avatar_url");
    profileData.profileInfo.gender = guestJsonExtended.gender("sex");
    profileData.profileInfo.city = guestJson.getString("city");
    profileData.profileInfo.country = guestJsonExtended.country("country_id");
    profileData.profileInfo.age = guestJson.getInteger("age");
    profileData.profileInfo.marked = guestJson.getString("marked").equalsIgnoreCase("yes");
    profileData.profileInfo.vip = guestJson.getBoolean("vip");
    profileData.profileInfo.onlineStatus = guestJsonExtended.onlineStatus("online_status");
    profileData.profileInfo.status = EmojiShortcodeReplacer.replaceShortcodes(guestJson.getString("user_status"));
    profileData.profileInfo.lastVisitTime = guestJsonExtended.dateTime("last_visit_time");

    // Warms the image cache with the small avatar so lists can show it without another download.
    imageLoader.loadImageToCache(profileData.profileInfo.avatar.toSmall());

    return profileData;
  }

  @Override
  public List<GuestData> getList() {
    return guestDataList;
  }

  @Override
  public int getPagesCount() {
    return pagesCount;
  }

  public GuestListType listType() {
    return listType;
  }

  @Override
  public TaborHttpRequest makeRequest() {
    // Built directly rather than through the factory, with caching off so each call returns the
    // current guest list.
    final TaborHttpRequest request = new TaborHttpRequest();
    request.setPath("/guests");
    request.setCacheEnabled(false);
    // Converts the local zero-based page to the server's one-based page: requestPage 0 is sent as
    // "page=1".
    request.setQueryParameter("page", String.valueOf(requestPage + 1));
    request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
    request.setQueryParameter("list_type", listTypeToParameter());
    return request;
  }

  @Override
  public void parseResponse(TaborHttpResponse response) {
    final String json = new String(response.getBody());
    final SafeJsonObject result = new SafeJsonObject(json);
    pagesCount = result.getInteger("page_count");
    final List<ProfileData> currentDialogsProfileDataList = new ArrayList<>();

    final SafeJsonArray usersArray = result.getJsonArray("users");
    // Index i becomes the guest's position within its page, keeping the server's order when read
    // back.
    for (int i = 0; i < usersArray.length(); ++i) {
      final SafeJsonObject guestJson = usersArray.getJsonObject(i);
      ProfileData profileData = parseProfileData(guestJson);
      currentDialogsProfileDataList.add(profileData);
      GuestData guestData = parseGuestData(guestJson);
      // Replaces the id-only profile from parseGuestData with the fully parsed one.
      guestData.profileData = profileData;
      guestData.page = requestPage;
      guestData.position = i;
      guestDataList.add(guestData);
    }

    // Profiles are written before the guest rows that refer to them.
    profilesDao.saveProfiles(currentDialogsProfileDataList);
    // Replace the stored guests of this page and list type with the received ones
    synchronized (guestDataRepository.database) {
      final BaseDao.WriteSession database = guestDataRepository.openSession();
      try {
      // Keys match how guests are stored: the zero-based page as text and the list type as its
      // enum ordinal.
      database.execute("DELETE FROM GUESTS WHERE PAGE = ? AND LIST_TYPE = ?", String.valueOf(requestPage),
          String.valueOf(listType.ordinal()));
      GuestRepository.insertGuests(database, guestDataList);
      } finally {
        // Closed in finally so the session is released even if the delete or the insert throws.
        database.close();
      }
    }
    // Only loading the first page of incoming guests counts as having seen them, so only then is
    // the counter cleared.
    if (requestPage == 0 && listType == GuestListType.In) {
      countersRepository.setCounter(CounterType.GuestCount, 0);
    }
  }
}
