/*
 * Withdraws one outgoing friend request to profileId via "delete_request". When the database is
 * on, FriendDataRepository.remove is called for that user; no counter changes.
 */
package ru.dalmenix.client.commands.friends;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.FriendDataRepository;

public class PostRemoveOutRequestFriendCommand extends PostFriendsCommand {
    private final long profileId;
    private final boolean useDatabase;
    private final FriendDataRepository friendDataRepository;

    public PostRemoveOutRequestFriendCommand(long profileId) {
        super(profileId, "delete_request");
        this.profileId = profileId;
        this.useDatabase = true;
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    /**
     * With useDatabase false, only the request is sent.
     */
    public PostRemoveOutRequestFriendCommand(long profileId, boolean useDatabase) {
        super(profileId, "delete_request");
        this.profileId = profileId;
        this.useDatabase = useDatabase;
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        super.parseResponse(httpResponse);
        if (useDatabase) {
            friendDataRepository.remove(profileId);
        }
    }
}
