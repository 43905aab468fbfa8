/*
 * Deletes one outgoing friend request. Unless it was constructed with useDatabase false, it then
 * removes that profile's entry from the local friend repository after the base command has handled
 * the response.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PostRemoveOutRequestFriendCommand extends PostFriendsCommand {

	private final long profileId;
	/**
	 * The single-argument constructor defaults this to true.
	 */
	private final boolean useDatabase;

	private final FriendListRepository friendDataRepository = ServiceLocator.getService(FriendListRepository.class);

	public PostRemoveOutRequestFriendCommand(long profileId) {
		super(profileId, "delete_request");
		this.profileId = profileId;
		useDatabase = true;
	}

	public PostRemoveOutRequestFriendCommand(long profileId, boolean useDatabase) {
		super(profileId, "delete_request");
		this.profileId = profileId;
		this.useDatabase = useDatabase;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		super.parseResponse(response);

		if (useDatabase) {
			friendDataRepository.removeFriend(profileId);
		}
	}
}
