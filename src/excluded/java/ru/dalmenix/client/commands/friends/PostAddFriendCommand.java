/*
 * Sends a friend request to profileId with method type "new_request" and files the user locally by
 * the reply's "data" value, compared ignoring case. "meeting_request_present" puts them in
 * AllFriends, "applied" puts them in OutRequests, and any other value changes nothing. Unlike its
 * siblings, this command has no switch to skip the repository.
 */
package ru.dalmenix.client.commands.friends;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.structures.enums.FriendListType;

public class PostAddFriendCommand extends PostFriendsCommand {
    private final long profileId;
    private final FriendDataRepository friendDataRepository;

    public PostAddFriendCommand(long profileId) {
        super(profileId, "new_request");
        this.profileId = profileId;
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        super.parseResponse(httpResponse);
        SafeJsonObject body = new SafeJsonObject(httpResponse.getBody());
        if (body.getString("data").equalsIgnoreCase("meeting_request_present")) {
            friendDataRepository.addTo(profileId, FriendListType.AllFriends);
        }
        if (body.getString("data").equalsIgnoreCase("applied")) {
            friendDataRepository.addTo(profileId, FriendListType.OutRequests);
        }
    }
}
