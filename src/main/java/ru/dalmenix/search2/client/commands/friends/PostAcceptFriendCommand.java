/*
 * Accepts one incoming friend request through the shared POST /friends call with method_type
 * accept_request. When useDatabase is on, parseResponse shifts one from the request count to the
 * friends count. It then moves the stored friend row to AllFriends and notifies the two affected
 * pages.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.data.FriendData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class PostAcceptFriendCommand extends PostFriendsCommand {
    private final long profileId;
    private final boolean useDatabase;
    private final CounterRepository countersRepository;
    private final FriendListRepository friendDataRepository;

    public PostAcceptFriendCommand(long profileId) {
        super(profileId, "accept_request");
        this.profileId = profileId;
        this.useDatabase = true;
        this.countersRepository = ServiceLocator.getService(CounterRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendListRepository.class);
    }

    public PostAcceptFriendCommand(long profileId, boolean useDatabase) {
        super(profileId, "accept_request");
        this.profileId = profileId;
        this.useDatabase = useDatabase;
        this.countersRepository = ServiceLocator.getService(CounterRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendListRepository.class);
    }

    public void parseResponse(TaborHttpResponse response) {
        super.parseResponse(response);
        if (this.useDatabase) {
            // The counters are adjusted without checking the response: 5 friends and 2 requests
            // become 6 and 1.
            int allFriendsCounter = this.countersRepository.getCounter(CounterType.AllFriends);
            this.countersRepository.setCounter(CounterType.AllFriends, allFriendsCounter + 1);
            int inFriendRequestsCounter = this.countersRepository.getCounter(CounterType.InFriendRequests);
            this.countersRepository.setCounter(CounterType.InFriendRequests, inFriendRequestsCounter - 1);
            FriendListRepository repository = this.friendDataRepository;
            long profileId = this.profileId;
            FriendData friendData;
            FriendListType newListType;
            // Reading the row and changing its list type both happen under the database lock, so
            // the page read is the one the row had just before the move.
            synchronized(repository.database){

                // friendData keeps its old InRequests page, which is used below to say which
                // request page lost this entry.
                friendData = repository.loadFriend(profileId);
                newListType = FriendListType.AllFriends;
                repository.setFriendListType(profileId, newListType);
            }

            this.friendDataRepository.notifyPageRemoved(friendData.page, FriendListType.InRequests);
            // Page 0 of AllFriends is notified as well, because the newly accepted friend is
            // expected to show there.
            this.friendDataRepository.notifyPageRemoved(0, newListType);
        }

    }
}
