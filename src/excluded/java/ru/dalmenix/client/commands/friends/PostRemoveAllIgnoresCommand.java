/*
 * Clears the whole ignore list via "delete_all_ignore_requests" and, by default, removes every
 * IgnoreList row from the local repository.
 */
package ru.dalmenix.client.commands.friends;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.structures.enums.FriendListType;

public class PostRemoveAllIgnoresCommand extends PostFriendsCommand {
    private final FriendDataRepository friendDataRepository;
    /**
     * Mutable, unlike the constructor flags in sibling commands; setUseRepository must be called
     * before parseResponse to take effect.
     */
    private boolean useRepository = true;

    public PostRemoveAllIgnoresCommand() {
        super("delete_all_ignore_requests");
        this.friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        super.parseResponse(httpResponse);
        if (useRepository) {
            friendDataRepository.removeAll(FriendListType.IgnoreList);
        }
    }

    public void setUseRepository(boolean useRepository) {
        this.useRepository = useRepository;
    }
}
