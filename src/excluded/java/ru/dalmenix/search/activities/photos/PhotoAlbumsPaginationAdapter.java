/*
 * Supplies the grid cells for the album list. Each holder inflates one item layout and binds an
 * album's title, photo count, date and cover image. The cover depends on the album's status.
 * Tapping a cell passes the album id to the activity's tryOpenPhotos with no password, and that
 * method handles any prompting.
 */
package ru.dalmenix.search.activities.photos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.quanotro.pagination_framework.PaginationAdapter;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.structures.PhotoAlbumData;

class PhotoAlbumsPaginationAdapter implements PaginationAdapter<PhotoAlbumData> {

    private final AlbumsMainActivity albumsMainActivity;
    private final long profileId;
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);

    public PhotoAlbumsPaginationAdapter(AlbumsMainActivity albumsMainActivity, long profileId) {
        this.albumsMainActivity = albumsMainActivity;
        this.profileId = profileId;
    }

    @Override
    public PaginationViewHolder<PhotoAlbumData> onCreateViewHolder() {
        return new Holder();
    }

    private class Holder implements PaginationViewHolder<PhotoAlbumData> {

        private View view;
        private TaborImageView image;
        private TextView titleText;
        private TextView countText;
        private TaborRelativeDateTimeView putDate;

        @Override
        public View createView(ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with attachToRoot set to false, so the parent's layout params apply while
            // the framework adds the view itself.
            this.view = inflater.inflate(R.layout.photo_album_list_item_layout, parent, false);
            this.image = this.view.findViewById(R.id.photo_album_list_item_image);
            this.titleText = this.view.findViewById(R.id.photo_album_list_item_title);
            this.countText = this.view.findViewById(R.id.photo_album_list_item_count);
            this.putDate = this.view.findViewById(R.id.photo_album_list_item_date);
            return view;
        }

        @Override
        public void onBindViewHolder(final PhotoAlbumData photoAlbumData, int position) {
            this.titleText.setText(photoAlbumData.photoAlbumInfo.title);
            this.countText.setText(String.valueOf(photoAlbumData.photoAlbumInfo.photosCount));
            this.putDate.setDate(photoAlbumData.photoAlbumInfo.putDate);
            // Clears any bitmap left from an album previously bound to this holder before the
            // status-specific cover is chosen.
            this.image.setBitmap(null);
            switch (photoAlbumData.photoAlbumInfo.status) {
                case Public:
                    // A public album with zero photos gets the empty-album drawable; otherwise its
                    // medium-size preview is loaded into the image.
                    if(photoAlbumData.photoAlbumInfo.photosCount == 0) {
                        image.setDrawableResource(R.drawable.ic_album_empty);
                    } else {
                        image.setBitmap(null);
                        imageLoader.loadImageToTarget(image,  photoAlbumData.photoAlbumInfo.preview.toMedium());
                    }
                    break;
                // Private and Friends albums never load a preview and show fixed icons instead;
                // any other status keeps the cleared image.
                case Private:
                    image.setDrawableResource(R.drawable.ic_album_password);
                    break;
                case Friends:
                    image.setDrawableResource(R.drawable.ic_album_private);
                    break;
            }

            // The listener is replaced on every bind, so a reused view always opens the album it
            // currently shows. The null password makes tryOpenPhotos prompt if the album is
            // protected.
            this.view.setOnClickListener(v-> {
                albumsMainActivity.tryOpenPhotos(profileId, photoAlbumData.id, null);
            });
        }
    }
}
