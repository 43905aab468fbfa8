/*
 * After the base friends command handles the server's reply to declining all incoming friend
 * requests, this optionally mirrors the change in local storage. It sets the incoming-request
 * counter to zero and deletes every stored row of the incoming-request list. It then notifies
 * listeners of both the all-friends list and the incoming-request list.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PostRejectAllFriendsCommand extends PostFriendsCommand {

	/**
	 * When false, only the base response handling runs and no local data is touched; the
	 * no-argument constructor sets it to true.
	 */
	private final boolean useDatabase;

	private final CounterRepository countersRepository = ServiceLocator.getService(CounterRepository.class);
	private final FriendListRepository friendDataRepository = ServiceLocator.getService(FriendListRepository.class);

	public PostRejectAllFriendsCommand() {
		super("decline_all_requests");
		useDatabase = true;
	}

	public PostRejectAllFriendsCommand(boolean useDatabase) {
		super("decline_all_requests");
		this.useDatabase = useDatabase;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		super.parseResponse(response);

		if (useDatabase) {
			countersRepository.setCounter(CounterType.InFriendRequests, 0);
			// The delete holds the repository's database lock, so it can't interleave with other
			// code locking the same object; listeners are notified only after the lock is
			// released.
			synchronized (friendDataRepository.database) {
				friendDataRepository.execute("DELETE FROM FRIENDS WHERE LIST_TYPE = ?",
						BaseDao.friendListTypeToString(FriendListType.InRequests));
			}
			friendDataRepository.notifyListeners(FriendListType.AllFriends);
			friendDataRepository.notifyListeners(FriendListType.InRequests);
		}
	}

}
