/*
 * Adds profileId to the ignore list via "create_ignore_request" and always updates local state
 * afterwards. The stored profile is re-read, marked ignored and saved back, then the user is added
 * to the IgnoreList friend rows.
 */
package ru.dalmenix.client.commands.friends;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.FriendListType;

public class PostAddToIgnoreCommand extends PostFriendsCommand {
    private final ProfileDataRepository profileDataRepository;
    private final FriendDataRepository friendDataRepository;
    private final long profileId;

    public PostAddToIgnoreCommand(long profileId) {
        super(profileId, "create_ignore_request");
        this.profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
        this.profileId = profileId;
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        super.parseResponse(httpResponse);
        // Reading the stored profile first keeps its other fields when it is written back with
        // only isIgnored changed.
        ProfileData profileData = profileDataRepository.queryProfileData(profileId);
        profileData.profileInfo.isIgnored = true;
        profileDataRepository.insertProfileData(profileData);
        friendDataRepository.addTo(profileId, FriendListType.IgnoreList);
    }
}
