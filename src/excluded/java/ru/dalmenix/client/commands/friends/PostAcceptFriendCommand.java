/*
 * Accepts one incoming friend request from profileId using method type "accept_request" on
 * /friends. When the database is on, the friends counter rises by one and the incoming-request
 * counter falls by one. The repository's accept then runs for that profile.
 */
package ru.dalmenix.client.commands.friends;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.structures.enums.CounterType;

public class PostAcceptFriendCommand extends PostFriendsCommand {
    /**
     * Kept here as well, because the base class holds its copy privately.
     */
    private final long profileId;
    private final boolean useDatabase;
    private final CountersRepository countersRepository;
    private final FriendDataRepository friendDataRepository;

    public PostAcceptFriendCommand(long profileId) {
        super(profileId, "accept_request");
        this.profileId = profileId;
        this.useDatabase = true;
        this.countersRepository = ServiceLocator.getService(CountersRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    /**
     * Passing false sends the request but leaves counters and friend rows unchanged.
     */
    public PostAcceptFriendCommand(long profileId, boolean useDatabase) {
        super(profileId, "accept_request");
        this.profileId = profileId;
        this.useDatabase = useDatabase;
        this.countersRepository = ServiceLocator.getService(CountersRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);

    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        super.parseResponse(httpResponse);
        if (useDatabase) {
            // Each counter is read and written back in turn; for example, 7 friends and 3 requests
            // become 8 friends and 2 requests.
            int friendsCount = countersRepository.queryCounter(CounterType.AllFriends);
            int newFriendsCount = friendsCount + 1;
            countersRepository.insertCounter(CounterType.AllFriends, newFriendsCount);
            int requestsCount = countersRepository.queryCounter(CounterType.InFriendRequests);
            int newRequestsCount = requestsCount - 1;
            countersRepository.insertCounter(CounterType.InFriendRequests, newRequestsCount);
            friendDataRepository.accept(profileId);
        }
    }
}
