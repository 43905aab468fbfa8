/*
 * Withdraws an ignore request for one profile once the base command has handled the response. It
 * clears the stored profile's ignored flag, saves the profile, and removes the profile's entry
 * from the friend repository. Unlike the sibling commands, it has no switch to skip local storage.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PostRemoveIgnoreRequestFriendCommand extends PostFriendsCommand {

	private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);
	private final FriendListRepository friendDataRepository = ServiceLocator.getService(FriendListRepository.class);

	private final long profileId;

	public PostRemoveIgnoreRequestFriendCommand(long profileId) {
		super(profileId, "delete_ignore_request");
		this.profileId = profileId;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		super.parseResponse(response);


		// The profile is loaded, marked as not ignored and written back before its friend entry is
		// removed.
		ProfileData profileData = profilesDao.loadProfile(profileId);
		profileData.profileInfo.isIgnored = false;
		profilesDao.saveProfile(profileData);

		friendDataRepository.removeFriend(profileId);
	}
}
