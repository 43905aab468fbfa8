/*
 * Loads one page of the user's event feed from GET /events and caches it. parseResponse reads the
 * page count first. For each item it then parses the event, the profile it came from and any
 * friend photos, collecting profiles, photos and events in separate lists that are saved to their
 * repositories only after the whole array is read. The parsed events are also kept for getList,
 * and getPagesCount returns the server's page total. Loading the first page also zeroes the event
 * counter.
 */
package ru.dalmenix.search2.client.commands.events;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import events.EventsState;
import events.FriendPhotoData;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.dao.EventsRepository;
import ru.dalmenix.search2.dao.PhotoDataRepository;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.CounterType;

/**
 * URL:	/events
 * HTTP method:	GET
 */
public class GetEventsCommand implements TaborPaginationCommand<EventsState> {
    /**
     * Sent as the page size in the limit query parameter.
     */
    public static final int ITEMS_PER_PAGE = 12;

    /**
     * Zero-based; sent to the server plus one, so page 0 is requested as page=1.
     */
    private final int page;
    private int pagesCount;

    private final CounterRepository countersRepository = ServiceLocator.getService(CounterRepository.class);
    private final ProfileDao profileDataRepository = ServiceLocator.getService(ProfileDao.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    private final EventsRepository eventDataRepository = ServiceLocator.getService(EventsRepository.class);

    private final ArrayList<EventsState> eventDatas = new ArrayList<>();

    public GetEventsCommand(int page) {
        this.page = page;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setPath("/events");
        request.setQueryParameter("page", String.valueOf(page + 1));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
        // Both require flags ask the server to include the items array and the counter object that
        // parseResponse reads.
        request.setQueryParameter("require[items]", "true");
        request.setQueryParameter("require[counter]", "true");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());

        SafeJsonObject counterObject = jsonObject.getJsonObject("counter");
        // The page count is read before any item check, so it is set even when the response turns
        // out to have no items.
        pagesCount = counterObject.getInteger("page_count");

        // Without items nothing is saved, and the repositories and the event counter are left
        // unchanged.
        if (!jsonObject.hasName("items")) {
            Log.e(getClass().getName(), "Response does not have items.");
            return;
        }

        ArrayList<ProfileData> profileDatas = new ArrayList<>();
        ArrayList<PhotoData> photoDatas = new ArrayList<>();

        SafeJsonArray itemsArray = jsonObject.getJsonArray("items");
        for (int i = 0; i < itemsArray.length(); ++i) {
            SafeJsonObject itemObject = itemsArray.getJsonObject(i);

            // A missing event or user ends parsing at this item and returns before the save calls.
            // Events parsed earlier then stay only in the in-memory list, and nothing is written
            // to the repositories.
            if (!itemObject.hasName("event")) {
                Log.e(getClass().getName(), "Response item does not have event.");
                return;
            }

            if (!itemObject.hasName("user")) {
                Log.e(getClass().getName(), "Response item does not have user.");
                return;
            }

            EventsState eventData = parseEventData(itemObject.getJsonObject("event"));
            // position is the item's index in this page's array.
            eventData.page = page;
            eventData.position = i;

            ProfileData profileData = parseProfileData(itemObject.getJsonObject("user"));
            // Friend photos are looked up in the event's album and tied to the sender's profile.
            Collection<PhotoData> friendPhotos = parseFriendPhotos(profileData.id, itemObject.getJsonObject("event").getJsonArray("friend_photos"), eventData.albumId);

            eventData.profileFromId = profileData.id;
            ArrayList<FriendPhotoData> eventPhotos = new ArrayList<>();
            for (PhotoData friendPhoto : friendPhotos) {
                // Each friend photo is kept twice: once as a FriendPhotoData on the event holding
                // its id and the id of the stored photo's album, and once as a full record for the
                // photo save.
                FriendPhotoData eventPhotoData = new FriendPhotoData(photoDataRepository);
                eventPhotoData.photoId = friendPhoto.id;
                eventPhotoData.albumId = friendPhoto.photoAlbumData.id;
                eventPhotos.add(eventPhotoData);
                photoDatas.add(friendPhoto);
            }
            eventData.photos = eventPhotos;

            // An event with a non-empty photo also adds the photo identified by sourceId in the
            // event's album to the save list. That photo gets the event's photo URL and the
            // profile of user_id.
            if (!eventData.photo.isEmpty()) {
                PhotoData photoData = photoDataRepository.loadPhoto(eventData.sourceId, eventData.albumId);
                photoData.photoInfo.photo = eventData.photo;
                photoData.profileData = profileDataRepository.loadProfile(eventData.profileToId);
                photoDatas.add(photoData);
            }

            eventDatas.add(eventData);
            profileDatas.add(profileData);
        }

        // Profiles and photos are stored before the events that refer to them. The page's old
        // events go through deletePage just before the new list is inserted.
        profileDataRepository.saveProfiles(profileDatas);
        photoDataRepository.savePhotoInfos(photoDatas);
        eventDataRepository.deletePage(page);
        eventDataRepository.insertEventDataList(eventDatas);

        // Fetching the first page resets the event counter to zero.
        if (page == 0) {
            countersRepository.setCounter(CounterType.EventCount, 0);
        }
    }

    /**
     * Copies the event fields into a fresh EventsState rather than one loaded from a repository.
     */
    private EventsState parseEventData(SafeJsonObject jsonObject) {
        SafeJsonObjectExtended safeJsonObject = new SafeJsonObjectExtended(jsonObject);
        EventsState eventData = new EventsState(profileDataRepository);
        eventData.id = jsonObject.getLong("id");
        eventData.type = safeJsonObject.eventType("event_type");
        eventData.sourceId = jsonObject.getLong("source_id");
        eventData.photo = safeJsonObject.avatar("photo_url");
        eventData.message = jsonObject.getString("message");
        eventData.albumId = jsonObject.getLong("album_id");
        eventData.profileToId = jsonObject.getLong("user_id");
        eventData.putTime = safeJsonObject.dateTime("putdate");
        eventData.photoUserId = jsonObject.getLong("photo_user_id");
        eventData.anonymous = jsonObject.getBoolean("anonymous");
        eventData.giftId = jsonObject.getLong("gift_id");
        return eventData;
    }

    /**
     * Fills the profile returned for the item's id with the user fields. birthday is set only when
     * present, so when it is absent the loaded birthdate is kept.
     */
    private ProfileData parseProfileData(SafeJsonObject jsonObject) {
        SafeJsonObjectExtended safeJsonObject = new SafeJsonObjectExtended(jsonObject);
        ProfileData profileData = profileDataRepository.loadProfile(jsonObject.getLong("id"));
        profileData.profileInfo.name = jsonObject.getString("username");
        profileData.profileInfo.age = jsonObject.getInteger("age");
        profileData.profileInfo.gender = safeJsonObject.gender("sex");
        profileData.profileInfo.avatar = safeJsonObject.avatar("avatar_url");
        profileData.profileInfo.city = jsonObject.getString("city");
        profileData.profileInfo.country = safeJsonObject.country("country_id");
        profileData.profileInfo.onlineStatus = safeJsonObject.onlineStatus("online_status");
        profileData.profileInfo.lastVisitTime = safeJsonObject.dateTime("last_visit_time");
        if (jsonObject.hasName("birthday")) {
            profileData.profileInfo.birthdate = safeJsonObject.date("birthday");
        }
        return profileData;
    }

    /**
     * Loads the sender's profile once and attaches it to every photo. Each photo is fetched from
     * the repository by its id in the given album and takes its URL from photo_url. An empty array
     * gives an empty collection.
     */
    private Collection<PhotoData> parseFriendPhotos(long profileId, SafeJsonArray friendPhotosArray, long albumId) {
        ProfileData profileData = profileDataRepository.loadProfile(profileId);
        ArrayList<PhotoData> photoDatas = new ArrayList<>();
        for (int i = 0; i < friendPhotosArray.length(); ++i) {
            SafeJsonObject jsonObject = friendPhotosArray.getJsonObject(i);
            SafeJsonObjectExtended safeJsonObject = new SafeJsonObjectExtended(jsonObject);
            PhotoData photoData = photoDataRepository.loadPhoto(jsonObject.getLong("id"), albumId);
            photoData.profileData = profileData;
            photoData.photoInfo.photo = safeJsonObject.avatar("photo_url");
            photoDatas.add(photoData);
        }

        return photoDatas;
    }

    @Override
    public int getPagesCount() {
        return pagesCount;
    }

    @Override
    public List<EventsState> getList() {
        return eventDatas;
    }
}
