package photos;

/**
 * Told once when a photo album changes; PhotoDataRepository drops it after the call.
 */
public interface AlbumChangeListener {
    void onAlbumChanged();
}
