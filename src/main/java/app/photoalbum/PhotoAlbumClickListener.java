/*
 * Passes the album bound at construction to the adapter's album-click callback on each click.
 * getOnAlbumClick is read at click time, so the callback current at that moment is the one
 * invoked.
 */
package app.photoalbum;

import android.view.View;

import ru.dalmenix.search2.data.PhotoAlbumData;

final public class PhotoAlbumClickListener implements View.OnClickListener {

    public final PhotoAlbumAdapter holder;
    public final PhotoAlbumData album;

    public PhotoAlbumClickListener(PhotoAlbumAdapter holder, PhotoAlbumData album) {
        this.holder = holder;
        this.album = album;
    }

    @Override
    public final void onClick(View view) {
        holder.getOnAlbumClick().invoke(album);
    }

}
