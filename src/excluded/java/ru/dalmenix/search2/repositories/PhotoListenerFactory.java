/*
 * Each invoke creates a new AlbumChangeListener for the captured photo and user on the
 * repository's PhotoDataRepository. It registers the listener in that repository's albumListeners
 * and returns it.
 */
package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function0;

import photodata.AlbumChangeListener;
import ru.dalmenix.search2.dao.PhotoDataRepository;

public final class PhotoListenerFactory implements Function0 {
    public final long $photoId;
    public final long $userId;
    public final PhotoRepository this$0;

    public PhotoListenerFactory(PhotoRepository photoRepository, long photoId, long userId) {
        this.this$0 = photoRepository;
        this.$photoId = photoId;
        this.$userId = userId;
    }

    @Override 
    public final Object invoke() {
        final long photoId = this.$photoId;
        final long userId = this.$userId;

        PhotoDataRepository dataRepository = this.this$0.dataRepository;
        // Creation and registration happen under the lock on albumListeners. Other code that
        // synchronizes on the same list never sees the add half done.
        synchronized (dataRepository.albumListeners) {
            AlbumChangeListener listener = new AlbumChangeListener(dataRepository, photoId, userId);
            dataRepository.albumListeners.add(listener);
            return listener;
        }
    }
}
