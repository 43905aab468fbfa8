/*
 * Puts a profile on the ignore list with method_type create_ignore_request, then marks it ignored
 * in both the profile store and the friend list store.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PostAddToIgnoreCommand extends PostFriendsCommand {
    private final long profileId;
    private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);
    private final FriendListRepository friendDataRepository = ServiceLocator.getService(FriendListRepository.class);

    public PostAddToIgnoreCommand(long profileId) {
        super(profileId, "create_ignore_request");
        this.profileId = profileId;
    }

    public void parseResponse(TaborHttpResponse response) {
        super.parseResponse(response);
        // The local update runs on every call, without reading the response. The profile is
        // loaded, flagged and saved back before its list type is set to IgnoreList.
        ProfileData profileData = this.profilesDao.loadProfile(this.profileId);
        profileData.profileInfo.isIgnored = true;
        this.profilesDao.saveProfile(profileData);
        this.friendDataRepository.setFriendListType(this.profileId, FriendListType.IgnoreList);
    }
}
