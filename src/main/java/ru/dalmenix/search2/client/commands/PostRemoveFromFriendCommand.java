/*
 * Removes a user from the friend list by sending the parent friends command with the action
 * "delete_friend_request". When the response arrives, the parent's handling runs first. The friend
 * is then dropped from the local friend list and the AllFriends counter is lowered by one.
 */
package ru.dalmenix.search2.client.commands;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.friends.PostFriendsCommand;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PostRemoveFromFriendCommand extends PostFriendsCommand {

  private final CounterRepository countersRepository;
  private final FriendListRepository friendDataRepository;
  private final long profileId;

  public PostRemoveFromFriendCommand(long profileId) {
    super(profileId, "delete_friend_request");
    this.profileId = profileId;
    countersRepository = ServiceLocator.getService(CounterRepository.class);
    friendDataRepository = ServiceLocator.getService(FriendListRepository.class);
  }

  @Override
  public void parseResponse(TaborHttpResponse response) {
    // The parent's handling runs first, before any local state changes.
    super.parseResponse(response);
    friendDataRepository.removeFriend(this.profileId);
    CounterRepository countersRepository = this.countersRepository;
    // Reads the stored count and writes it back one lower, so 10 becomes 9.
    countersRepository.setCounter(CounterType.AllFriends, countersRepository.getCounter(CounterType.AllFriends) - 1);
  }
}
