/*
 * Accepts every pending incoming friend request through the shared /friends POST with method type
 * "accept_all_requests". Unless the database is turned off, it then mirrors the change locally:
 * the incoming-request count is added to the friends count, the request counter goes to 0, and
 * FriendDataRepository.acceptAllFriends is called.
 */
package ru.dalmenix.client.commands.friends;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.structures.enums.CounterType;

public class PostAcceptAllFriendsCommand extends PostFriendsCommand {
    private final boolean useDatabase;
    private final CountersRepository countersRepository;
    private final FriendDataRepository friendDataRepository;

    /**
     * The default constructor keeps the local database in step.
     */
    public PostAcceptAllFriendsCommand() {
        super("accept_all_requests");
        this.useDatabase = true;
        this.countersRepository = ServiceLocator.getService(CountersRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    public PostAcceptAllFriendsCommand(boolean useDatabase) {
        super("accept_all_requests");
        this.useDatabase = useDatabase;
        this.countersRepository = ServiceLocator.getService(CountersRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        super.parseResponse(httpResponse);
        if (useDatabase) {
            // Both counters are read before either is written, because the sum needs the request
            // count before it is zeroed; for example, 10 friends and 4 requests become 14 friends
            // and 0 requests.
            int friendsCount = countersRepository.queryCounter(CounterType.AllFriends);
            int requestsCount = countersRepository.queryCounter(CounterType.InFriendRequests);
            int newFriendsCount = friendsCount + requestsCount;
            countersRepository.insertCounter(CounterType.AllFriends, newFriendsCount);
            countersRepository.insertCounter(CounterType.InFriendRequests, 0);
            friendDataRepository.acceptAllFriends();
        }
    }
}
