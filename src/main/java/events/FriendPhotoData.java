package events;

import ru.dalmenix.search2.dao.PhotoDataRepository;

/**
 * Photo row of an event, from the EVENT_PHOTOS table.
 */
public class FriendPhotoData {
    public final PhotoDataRepository photoRepository;
    public long photoId;
    public long albumId;

    public FriendPhotoData(PhotoDataRepository photoRepository) {
        this.photoRepository = photoRepository;
    }
}
