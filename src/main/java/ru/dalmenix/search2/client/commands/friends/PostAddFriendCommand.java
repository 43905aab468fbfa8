/*
 * Sends a friend request with method_type new_request, then updates the stored list type from the
 * "data" field of the response.
 */
package ru.dalmenix.search2.client.commands.friends;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostAddFriendCommand extends PostFriendsCommand {
    private final long profileId;
    private final FriendListRepository friendDataRepository = ServiceLocator.getService(FriendListRepository.class);

    public PostAddFriendCommand(long profileId) {
        super(profileId, "new_request");
        this.profileId = profileId;
    }

    public void parseResponse(TaborHttpResponse response) {
        super.parseResponse(response);


        SafeJsonObject rsp = new SafeJsonObject(response.getBody());
        String data = rsp.getString("data");
        // "meeting_request_present" makes the profile a friend at once, and "applied" files it
        // under outgoing requests. Both checks ignore case, and any other value leaves the stored
        // list type unchanged.
        if (data.equalsIgnoreCase("meeting_request_present")) {
            this.friendDataRepository.setFriendListType(this.profileId, FriendListType.AllFriends);
        }

        if (data.equalsIgnoreCase("applied")) {
            this.friendDataRepository.setFriendListType(this.profileId, FriendListType.OutRequests);
        }

    }
}
