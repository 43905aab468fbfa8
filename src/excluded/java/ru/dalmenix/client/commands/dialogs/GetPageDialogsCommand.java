/*
 * Loads one page of the dialog list for a list type from GET /messages/users and caches it. The
 * response is a JSON array of typed items. The inherited parseMessagesCounts reads the unread
 * counts first, then each "users" item yields profile and dialog records. These are saved to the
 * profile and dialog repositories and kept in the list returned by getList, and the page total is
 * returned by getPagesCount.
 */
package ru.dalmenix.client.commands.dialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborPaginationCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.DialogDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.DialogData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.DialogListType;

/**
 * URL:	/messages/users
 * HTTP method:	GET
 */
public class GetPageDialogsCommand extends GetDialogsCommand implements TaborPaginationCommand<DialogData> {
    /**
     * Zero-based page index; the request sends it plus one, and it is stored on every parsed
     * dialog.
     */
    private final int requestPage;
    private final DialogListType listType;
    private int pagesCount;

    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
    private final DialogDataRepository dialogDataRepository = ServiceLocator.getService(DialogDataRepository.class);
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);

    private final List<DialogData> dialogDataList = new ArrayList<>();

    public GetPageDialogsCommand(int page, DialogListType listType) {
        this.requestPage = page;
        this.listType = listType;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/messages/users");
        request.setCacheEnabled(false);
        // Page 0 is sent as page=1.
        request.setQueryParameter("page", String.valueOf(requestPage + 1));
        request.setQueryParameter("list_type", listTypeToParameter());
        return request;
    }

    @Override
    public final void parseResponse(TaborHttpResponse response) {
        // The body bytes are decoded with the platform default charset before being parsed as an
        // array.
        final String body = new String(response.getBody());
        final SafeJsonArray jsonArray = new SafeJsonArray(body);
        final Map<Long, Integer> messagesCountMap = parseMessagesCounts(jsonArray);

        final List<ProfileData> profileDataList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); ++i) {
            final SafeJsonObject dataItemJsonObject = jsonArray.getJsonObject(i);
            final String type = dataItemJsonObject.getString("type");

            if (type.equalsIgnoreCase("users")) {
                final SafeJsonArray usersJsonArray = dataItemJsonObject.getJsonObject("data").getJsonArray("users");
                // If several "users" items appear, the page_count of the last one is kept.
                pagesCount = dataItemJsonObject.getJsonObject("data").getInteger("page_count");
                for (int userIndex = 0; userIndex < usersJsonArray.length(); ++userIndex) {
                    final ProfileData profileData = parseProfileData(usersJsonArray.getJsonObject(userIndex));
                    // position is the index inside this page. The bare profile set by
                    // parseDialogData is replaced by the fully parsed one just below.
                    final DialogData dialogData = parseDialogData(messagesCountMap, usersJsonArray.getJsonObject(userIndex));
                    dialogData.page = requestPage;
                    dialogData.position = userIndex;
                    dialogData.profileData = profileData;
                    profileDataList.add(profileData);
                    dialogDataList.add(dialogData);
                }
            }
        }

        // Profiles are written first. The stored rows for this page and list type then go through
        // removePage before the new dialogs are inserted.
        profileDataRepository.insertProfileDataList(profileDataList);
        dialogDataRepository.removePage(requestPage, listType);
        dialogDataRepository.insertDialogDataList(dialogDataList, listType);
    }

    /**
     * Fills the profile returned for the item's id with the list fields, overwriting earlier
     * values, and starts caching the small version of its avatar.
     */
    private ProfileData parseProfileData(SafeJsonObject jsonObject) {
        SafeJsonObjectExtended safeJsonObject = new SafeJsonObjectExtended(jsonObject);
        final ProfileData profileData = profileDataRepository.queryProfileData(jsonObject.getLong("id"));
        profileData.profileInfo.name = jsonObject.getString("username");
        profileData.profileInfo.avatar = safeJsonObject.avatar("avatar_url");
        profileData.profileInfo.country = safeJsonObject.country("country_id");
        profileData.profileInfo.city = jsonObject.getString("city");
        profileData.profileInfo.gender = safeJsonObject.gender("sex");
        profileData.profileInfo.age = jsonObject.getInteger("age");
        profileData.profileInfo.onlineStatus = safeJsonObject.onlineStatus("online_status");
        profileData.profileInfo.lastVisitTime = safeJsonObject.dateTime("last_visit_time");
        imageLoader.loadImageToCache(profileData.profileInfo.avatar.toSmall());
        return profileData;
    }

    /**
     * Builds a dialog holding only the profile id and its unread count. A profile with no entry in
     * the map gets 0; for example, id 42 absent from the unread data gives messagesCount 0.
     */
    private DialogData parseDialogData(Map<Long, Integer> messagesCountMap, SafeJsonObject jsonObject) {
        final DialogData dialogData = new DialogData();
        dialogData.profileData = new ProfileData(jsonObject.getLong("id"));
        final Integer messagesCount = messagesCountMap.get(dialogData.profileData.id);
        dialogData.messagesCount = messagesCount == null ? 0 : messagesCount;
        return dialogData;
    }

    /**
     * Maps the list type to its query value. Any type other than All and Read throws, so
     * makeRequest fails before anything is sent.
     */
    private String listTypeToParameter() {
        switch (listType) {
            case All:
                return "all";
            case Read:
                return "readed";
            default:
                throw new RuntimeException("Invalid list type " + listType.name());
        }
    }

    @Override
    public int getPagesCount() {
        return pagesCount;
    }

    @Override
    public List<DialogData> getList() {
        return dialogDataList;
    }
}
