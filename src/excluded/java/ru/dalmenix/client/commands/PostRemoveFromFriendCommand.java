package ru.dalmenix.client.commands;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.friends.PostFriendsCommand;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.structures.enums.CounterType;

/**
 * Команда удаления человека из друзей.
 */
public class PostRemoveFromFriendCommand extends PostFriendsCommand
{
	// region Variables

	/**
	 * Идентификатор пользователя, которого удаляем из друзей.
	 */
	private final long profileId;

	/**
	 * Счетчики.
	 */
	private final CountersRepository countersRepository;

	/**
	 * Репозиторий данных друзей.
	 */
	private final FriendDataRepository friendDataRepository;

	// endregion

	// region Private

	/**
	 * Конструктор.
	 *
	 * @param profileId Идентификатор пользователя, которого удаляем из друзей.
	 */
	public PostRemoveFromFriendCommand(long profileId)
	{
		super(profileId, "delete_friend_request");
		this.profileId = profileId;
		countersRepository = ServiceLocator.getService(CountersRepository.class);
		friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
	}

	// endregion

	// region PostFriendsCommand

	@Override
	public void parseResponse(TaborHttpResponse response)
	{
		// The base class handles the response first. If it throws, the local friend list and the
		// counter are left unchanged.
		super.parseResponse(response);
		friendDataRepository.remove(profileId);
		// The stored friends counter is lowered by one instead of being reloaded, so 12 becomes
		// 11.
		final int friendsCount = countersRepository.queryCounter(CounterType.AllFriends) - 1;
		countersRepository.insertCounter(CounterType.AllFriends, friendsCount);
	}

	// endregion
}
