/*
 * Accepts every pending friend request with one POST /friends call of method_type
 * accept_all_requests and no user_id. When useDatabase is on, parseResponse then moves the
 * incoming-request count into the friends count and reorders the stored lists.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PostAcceptAllFriendsCommand extends PostFriendsCommand {
    private final boolean useDatabase;
    private final CounterRepository countersRepository;
    private final FriendListRepository friendDataRepository;

    public PostAcceptAllFriendsCommand() {
        super("accept_all_requests");
        this.useDatabase = true;
        this.countersRepository = ServiceLocator.getService(CounterRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendListRepository.class);
    }

    public PostAcceptAllFriendsCommand(boolean useDatabase) {
        super("accept_all_requests");
        this.useDatabase = useDatabase;
        this.countersRepository = ServiceLocator.getService(CounterRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendListRepository.class);
    }

    public void parseResponse(TaborHttpResponse response) {
        // The base parseResponse is a no-op; it is called so that any base behavior still runs
        // first.
        super.parseResponse(response);
        if (this.useDatabase) {
            int allFriendsCounter = this.countersRepository.getCounter(CounterType.AllFriends);
            int inFriendRequestsCounter = this.countersRepository.getCounter(CounterType.InFriendRequests);
            // The counters are added together: 10 friends and 3 incoming requests become 13
            // friends and 0 requests. The response is not checked first.
            this.countersRepository.setCounter(CounterType.AllFriends, allFriendsCounter + inFriendRequestsCounter);
            this.countersRepository.setCounter(CounterType.InFriendRequests, 0);
            // Runs after the counters are updated, so the stored lists are reordered to reflect
            // that every request is now a friend.
            this.friendDataRepository.reorderFriendLists();
        }

    }
}
