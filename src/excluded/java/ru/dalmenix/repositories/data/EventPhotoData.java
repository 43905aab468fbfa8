/*
 * Links an event to a photo by id and album, and fetches that photo from the repository only when
 * getPhoto is called, using both photoId and albumId as the key.
 */
package ru.dalmenix.repositories.data;

import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.structures.PhotoData;

public class EventPhotoData {
    private final PhotoDataRepository photoDataRepository;

    public long eventId;
    public long photoId;
    public long albumId;

    public EventPhotoData(PhotoDataRepository photoDataRepository) {
        this.photoDataRepository = photoDataRepository;
    }

    public PhotoData getPhoto() {
        return photoDataRepository.queryPhotoData(photoId, albumId);
    }
}
