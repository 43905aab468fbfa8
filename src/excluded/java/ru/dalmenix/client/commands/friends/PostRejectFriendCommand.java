/*
 * Declines one incoming request from profileId with "decline_request". When the database is on,
 * the incoming-request counter is decremented by one and the repository's reject runs for that
 * user.
 */
package ru.dalmenix.client.commands.friends;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.structures.enums.CounterType;

public class PostRejectFriendCommand extends PostFriendsCommand {
    /**
     * Kept here because the base class field is private.
     */
    private final long profileId;
    private final boolean useDatabase;
    private final CountersRepository countersRepository;
    private final FriendDataRepository friendDataRepository;

    public PostRejectFriendCommand(long profileId) {
        super(profileId, "decline_request");
        this.profileId = profileId;
        this.useDatabase = true;
        this.countersRepository = ServiceLocator.getService(CountersRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    /**
     * With useDatabase false, only the server call happens.
     */
    public PostRejectFriendCommand(long profileId, boolean useDatabase) {
        super(profileId, "decline_request");
        this.profileId = profileId;
        this.useDatabase = useDatabase;
        this.countersRepository = ServiceLocator.getService(CountersRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);

    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        super.parseResponse(httpResponse);
        if (useDatabase) {
            // For example, 3 stored requests become 2; the friends counter is untouched.
            int requestsCount = countersRepository.queryCounter(CounterType.InFriendRequests);
            int newRequestsCount = requestsCount - 1;
            countersRepository.insertCounter(CounterType.InFriendRequests, newRequestsCount);
            friendDataRepository.reject(profileId);
        }
    }
}
