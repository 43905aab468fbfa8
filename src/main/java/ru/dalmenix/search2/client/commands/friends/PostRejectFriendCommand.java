/*
 * Declines one incoming friend request and, when local storage is enabled, updates local data to
 * match. It decrements the incoming-request counter, deletes the profile's stored friend row, and
 * tells listeners which page of the incoming-request list lost an entry. The row is read before it
 * is deleted because its page number is needed for that notification.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.data.FriendData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PostRejectFriendCommand  extends PostFriendsCommand {

	private final long profileId;
	/**
	 * False skips all local updates; the single-argument constructor defaults it to true.
	 */
	private final boolean useDatabase;

	private final CounterRepository countersRepository = ServiceLocator.getService(CounterRepository.class);
	private final FriendListRepository friendDataRepository = ServiceLocator.getService(FriendListRepository.class);

	public PostRejectFriendCommand(long profileId) {
		super(profileId, "decline_request");
		this.profileId = profileId;
		useDatabase = true;
	}

	public PostRejectFriendCommand(long profileId, boolean useDatabase) {
		super(profileId, "decline_request");
		this.profileId = profileId;
		this.useDatabase = useDatabase;
	}

    @Override
    public void parseResponse(TaborHttpResponse response) {
		super.parseResponse(response);

		if (useDatabase) {
			// The stored counter is read and written back one lower, so 3 becomes 2.
			int counter = countersRepository.getCounter(CounterType.InFriendRequests) - 1;
			countersRepository.setCounter(CounterType.InFriendRequests, counter);
			FriendData friendData;
			// Loading and deleting under one lock keeps the page that is read tied to the row that
			// is removed; the delete matches on PROFILE_ID alone, whatever the list type.
			synchronized (friendDataRepository.database) {
				friendData = friendDataRepository.loadFriend(profileId);
				friendDataRepository.execute("DELETE FROM FRIENDS WHERE PROFILE_ID = ?", String.valueOf(profileId));
			}
			friendDataRepository.notifyPageRemoved(friendData.page, FriendListType.InRequests);
		}
	}
}
