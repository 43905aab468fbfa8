/*
 * Declines every pending incoming request with "decline_all_requests". With the database on, it
 * zeroes the InFriendRequests counter and calls rejectAllFriends on the repository. Unlike
 * accepting all, it leaves the friends counter as it is, since declined requests add no friends.
 */
package ru.dalmenix.client.commands.friends;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.structures.enums.CounterType;

public class PostRejectAllFriendsCommand extends PostFriendsCommand {
    private final boolean useDatabase;
    private final CountersRepository countersRepository;
    private final FriendDataRepository friendDataRepository;

    public PostRejectAllFriendsCommand() {
        super("decline_all_requests");
        this.useDatabase = true;
        this.countersRepository = ServiceLocator.getService(CountersRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    public PostRejectAllFriendsCommand(boolean useDatabase) {
        super("decline_all_requests");
        this.useDatabase = useDatabase;
        this.countersRepository = ServiceLocator.getService(CountersRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        super.parseResponse(httpResponse);
        if (useDatabase) {
            countersRepository.insertCounter(CounterType.InFriendRequests, 0);
            friendDataRepository.rejectAllFriends();
        }
    }
}
