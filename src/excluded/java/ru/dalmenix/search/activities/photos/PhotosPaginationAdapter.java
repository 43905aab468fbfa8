/*
 * Binds photo records to grid cells on the photos screen. Each holder inflates one cell and shows
 * the rating, the vote count, a medium-size image and a status label, then wires the taps. The
 * profile id, album id and password passed in are forwarded to the details screen. Removal is
 * handed back to the activity through OnRemoveListener rather than done here.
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
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.structures.PhotoData;
import ru.dalmenix.structures.enums.PhotoStatus;

class PhotosPaginationAdapter implements PaginationAdapter<PhotoData> {
    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);

    private final PhotosMainActivity photosMainActivity;

    private final long profileId;
    private final long albumId;
    private final String password;

    private final OnRemoveListener onRemovePhoto;

    public interface OnRemoveListener
    {
        void onRemove(PhotoData photoData);
    }

    public PhotosPaginationAdapter(PhotosMainActivity photosMainActivity, long profileId, long albumId, String password, OnRemoveListener onRemovePhoto) {
        this.photosMainActivity = photosMainActivity;
        this.profileId = profileId;
        this.albumId = albumId;
        this.password = password;
        this.onRemovePhoto = onRemovePhoto;
    }

    private class Holder implements PaginationAdapter.PaginationViewHolder<PhotoData>
    {
        private View view;
        private TaborImageView image;
        private TextView rateText;
        private TextView votesText;
        private TextView statusText;
        private View removeView;

        @Override
        public View createView(ViewGroup parent) {
            // parent is passed with attachToRoot false, so the list, not the inflater, attaches
            // the cell.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_item, parent, false);

            image = view.findViewById(R.id.photo_list_item_image);
            rateText = view.findViewById(R.id.photo_list_item_rate);
            votesText = view.findViewById(R.id.photo_list_item_votes);
            statusText = view.findViewById(R.id.status_text);
            removeView = view.findViewById(R.id.remove_view);

            return view;
        }

        @Override
        public void onBindViewHolder(PhotoData data, int position) {
            rateText.setText(String.valueOf(data.photoInfo.rating));
            votesText.setText(String.valueOf(data.photoInfo.votesCount));

            // The image is cleared before the load starts, so a reused cell does not keep showing
            // its previous photo until the new one arrives.
            image.setBitmap(null);
            imageLoader.loadImageToTarget(image, data.photoInfo.photo.toMedium());

            // The remove button is hidden on every bind, so a reused cell does not keep it visible
            // from another photo.
            removeView.setVisibility(View.GONE);

            // Each status branch sets visibility, background and text together, so the label does
            // not carry over from the cell's previous photo.
            if (data.photoInfo.status == PhotoStatus.Confirmed) {
                if (data.photoInfo.isPrimary) {
                    statusText.setVisibility(View.VISIBLE);

                    statusText.setBackgroundResource(R.drawable.primary_photo_text_bg);
                    statusText.setText(R.string.photos_item_primary_photo);

                } else {
                    statusText.setVisibility(View.GONE);

                    statusText.setBackground(null);
                    statusText.setText("");
                }
            } else if (data.photoInfo.status == PhotoStatus.OnCheck) {
                statusText.setVisibility(View.VISIBLE);

                statusText.setBackgroundResource(R.drawable.oncheck_photo_text_bg);
                statusText.setText(R.string.photos_item_oncheck_photo);
            } else if (data.photoInfo.status == PhotoStatus.Blocked) {
                statusText.setVisibility(View.VISIBLE);

                statusText.setBackgroundResource(R.drawable.blocked_photo_text_bg);
                statusText.setText(R.string.photos_item_blocked_photo);
            }

            // A non-blocked photo opens the details screen at this position with the same profile,
            // album and password. A tap on a blocked photo only reveals the remove button.
            if (data.photoInfo.status != PhotoStatus.Blocked) {
                view.setOnClickListener((view) -> {
                    transitionManager.openDetails(photosMainActivity, profileId, data.id, albumId, position, password);
                });
            }
            else
            {
                view.setOnClickListener((v) -> {
                    removeView.setVisibility(View.VISIBLE);
                });
            }

            // The remove button is visible only after a tap on a blocked photo. Tapping it hands
            // the bound photo to the activity.
            removeView.setOnClickListener((v) -> {
                onRemovePhoto.onRemove(data);
            });
        }
    }

    @Override
    public PaginationViewHolder<PhotoData> onCreateViewHolder() {
        return new Holder();
    }
}
