/*
 * Each invoke creates a PhotoAlbumPagingSource for the captured user on the repository's
 * PhotoDataRepository. It registers the source in commentListeners and returns it to the caller.
 */
package ru.dalmenix.search2.repositories;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

import app.photoalbum.PhotoAlbumPagingSource;
import ru.dalmenix.search2.dao.PhotoDataRepository;

public final class WeakListenerFactory implements Function0 {
    public final long $userId;
    public final PhotoRepository this$0;

    public WeakListenerFactory(PhotoRepository photoRepository, long userId) {
        this.this$0 = photoRepository;
        this.$userId = userId;
    }

    @Override 
    public final Object invoke() {
        long userId = this.$userId;

        PhotoDataRepository dataRepository = this.this$0.dataRepository;
        synchronized (dataRepository.commentListeners) {
            PhotoAlbumPagingSource source = new PhotoAlbumPagingSource(dataRepository, userId);
            // The list keeps only a weak reference. The returned source stays reachable through
            // the caller alone, and once dropped it can be collected and its reference cleared.
            dataRepository.commentListeners.add(new WeakReference<PhotoAlbumPagingSource>(source));
            return source;
        }
    }
}
