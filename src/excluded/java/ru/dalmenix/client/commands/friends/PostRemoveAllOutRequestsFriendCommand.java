/*
 * Withdraws all outgoing friend requests via "delete_all_requests" and, when the database is on,
 * removes outgoing requests from the local friend rows. No counter is touched, matching
 * GetFriendsCommand.saveCounter, which keeps no counter for outgoing requests.
 */
package ru.dalmenix.client.commands.friends;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.FriendDataRepository;

public class PostRemoveAllOutRequestsFriendCommand extends PostFriendsCommand {
    private final boolean useDatabase;
    private final FriendDataRepository friendDataRepository;

    public PostRemoveAllOutRequestsFriendCommand() {
        super("delete_all_requests");
        this.useDatabase = true;
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    /**
     * Passing false makes this a server-only call.
     */
    public PostRemoveAllOutRequestsFriendCommand(boolean useDatabase) {
        super("delete_all_requests");
        this.useDatabase = useDatabase;
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        super.parseResponse(httpResponse);
        if (useDatabase) {
            friendDataRepository.removeOutRequests();
        }
    }
}
