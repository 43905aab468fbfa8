/*
 * Removes every ignore entry on the server and then, by default, empties the locally stored ignore
 * list through the repository. Calling setUseRepository(false) before the response is parsed
 * limits the command to the base response handling.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PostRemoveAllIgnoresCommand extends PostFriendsCommand {

	private final FriendListRepository friendDataRepository = ServiceLocator.getService(FriendListRepository.class);
	/**
	 * Defaults to true and only takes effect if changed before parseResponse runs.
	 */
	private boolean useRepository = true;

	public PostRemoveAllIgnoresCommand() {
		super("delete_all_ignore_requests");
	}

	public void setUseRepository(boolean useRepository) {
		this.useRepository = useRepository;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		super.parseResponse(response);

		if (useRepository) {
			friendDataRepository.clearFriendList(FriendListType.IgnoreList);
		}
	}
}
