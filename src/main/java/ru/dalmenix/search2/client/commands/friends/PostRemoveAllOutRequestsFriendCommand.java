/*
 * Deletes all outgoing friend requests on the server. When local storage is enabled, it also
 * removes every stored row of the outgoing-request list and notifies listeners of that list.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PostRemoveAllOutRequestsFriendCommand extends PostFriendsCommand {

	/**
	 * False leaves local data untouched; the no-argument constructor sets it to true.
	 */
	private final boolean useDatabase;

	private final FriendListRepository friendDataRepository = ServiceLocator.getService(FriendListRepository.class);

	public PostRemoveAllOutRequestsFriendCommand() {
		super("delete_all_requests");
		useDatabase = true;
	}

	public PostRemoveAllOutRequestsFriendCommand(boolean useDatabase) {
		super("delete_all_requests");
		this.useDatabase = useDatabase;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		super.parseResponse(response);

		if (useDatabase) {
			synchronized (friendDataRepository.database) {
				friendDataRepository.execute("DELETE FROM FRIENDS WHERE LIST_TYPE = ?",
						BaseDao.friendListTypeToString(FriendListType.OutRequests));
			}
			// Page 0 is reported because the whole list was cleared and no single row's page is
			// read here; the call comes after the lock is released.
			friendDataRepository.notifyPageRemoved(0, FriendListType.OutRequests);
		}
	}
}
