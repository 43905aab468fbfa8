/*
 * Takes profileId off the ignore list via "delete_ignore_request" and always updates local state.
 * The stored profile is re-read, its isIgnored flag is cleared and it is saved back, then
 * FriendDataRepository.remove is called for the user.
 */
package ru.dalmenix.client.commands.friends;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;

public class PostRemoveIgnoreRequestFriendCommand extends PostFriendsCommand {
    private final ProfileDataRepository profileDataRepository;
    private final FriendDataRepository friendDataRepository;
    private final long profileId;

    public PostRemoveIgnoreRequestFriendCommand(long profileId) {
        super(profileId, "delete_ignore_request");
        this.profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
        this.profileId = profileId;
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        super.parseResponse(httpResponse);
        // Reading first keeps the rest of the stored profile when it is written back.
        ProfileData profileData = profileDataRepository.queryProfileData(profileId);
        profileData.profileInfo.isIgnored = false;
        profileDataRepository.insertProfileData(profileData);
        friendDataRepository.remove(profileId);
    }
}
