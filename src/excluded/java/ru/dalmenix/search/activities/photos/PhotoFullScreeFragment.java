/*
 * Shows one photo full screen with its comment, vote and rating counters, taking the photo info
 * from the fragment arguments. onViewCreated binds the views, builds a bitmap target that swaps
 * the loading animation for the decoded image, starts the load, and then starts a 50 ms polling
 * loop on a Handler that recentres the image whenever its measured width changes. onPause stops
 * that loop. refreshScreen swaps in a new photo in place and also writes it back into the
 * arguments.
 */
package ru.dalmenix.search.activities.photos;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.quanotro.data_provider.DataProvider;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.CoreFragment;
import ru.dalmenix.structures.PhotoData;

public class PhotoFullScreeFragment extends CoreFragment {
    private final ImageLoader imageLoader = (ImageLoader) ServiceLocator.getService(ImageLoader.class);
    private SubsamplingScaleImageView image;
    private DataProvider.Target<Bitmap> imageTarget;
    private TextView commentsText;
    private TextView votesText;
    private TextView rateText;
    private View animationView;

    private static final String PHOTO_INFO_ARG = "PHOTO_INFO_ARG";
    private PhotoData.PhotoInfo photoInfo;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it drives the width-polling loop.
     */
    private final Handler sizeChangeHandler = new Handler();
    /**
     * Last measured image width. It starts at 0, so the first poll that sees a non-zero width
     * resets scale and centre.
     */
    private int currentImageSize;

    public static PhotoFullScreeFragment newInstance(PhotoData.PhotoInfo photoInfo) {
        Bundle args = new Bundle();
        args.putSerializable(PHOTO_INFO_ARG, photoInfo);

        PhotoFullScreeFragment fragment = new PhotoFullScreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments always exist when the fragment comes from newInstance. refreshScreen
        // rewrites this entry, so a recreated fragment restores the latest photo and not the first
        // one.
        photoInfo = (PhotoData.PhotoInfo) args.getSerializable(PHOTO_INFO_ARG);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_fullscreen_fragment, containerView, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        image = (SubsamplingScaleImageView) view.findViewById(R.id.photo_fullscreen_image);
        commentsText = (TextView) view.findViewById(R.id.photo_fullscreen_comments);
        votesText = (TextView) view.findViewById(R.id.photo_fullscreen_votes);
        rateText = (TextView) view.findViewById(R.id.photo_fullscreen_rate);
        animationView = view.findViewById(R.id.photo_fullscreen_animation);
        // Only setData acts. setPrepare and setError do nothing, so after a failed load the
        // loading animation stays visible.
        imageTarget = new DataProvider.Target<Bitmap>() {
            @Override
            public void setPrepare() {

            }

            @Override
            public void setData(Bitmap data) {
                image.setImage(ImageSource.cachedBitmap(data));
                // A minimum DPI of 40 sets the image view's upper zoom limit in terms of pixel
                // density, and lower values allow deeper zoom.
                image.setMinimumDpi(40);
                animationView.setVisibility(View.GONE);
            }

            @Override
            public void setError() {

            }
        };

        refreshImageData(photoInfo);
        // Clears any loop still pending before starting a new one, so a second onViewCreated does
        // not run two loops side by side.
        sizeChangeHandler.removeCallbacksAndMessages(null);
        startSizeChangeHandler();
    }

    @Override
    public void onPause() {
        super.onPause();
        sizeChangeHandler.removeCallbacksAndMessages(null);
    }

    private void startSizeChangeHandler() {
        final PhotoFullScreeFragment fragment = this;
        sizeChangeHandler.postDelayed(() -> fragment.handleSizeChanged(), 50);
    }

    private void handleSizeChanged() {
        // Example: after a rotation the width goes from 1080 to 1920, so the image is reset. On
        // the next tick 1920 equals 1920, and the current zoom is kept.
        int newSize = image.getMeasuredWidth();
        if (newSize != currentImageSize) {
            image.resetScaleAndCenter();
        }
        currentImageSize = newSize;
        // Reschedules itself, so polling continues about every 50 ms until onPause clears the
        // handler.
        startSizeChangeHandler();
    }

    private void refreshImageData(PhotoData.PhotoInfo photoInfo) {
        // The counters are set at once, while the bitmap arrives later through
        // imageTarget.setData.
        imageLoader.loadImageToTarget(imageTarget, photoInfo.photo.toFullSize());
        commentsText.setText(String.valueOf(photoInfo.commentsCount));
        votesText.setText(String.valueOf(photoInfo.votesCount));
        rateText.setText(String.valueOf(photoInfo.rating));
    }

    public void refreshScreen(PhotoData.PhotoInfo photoInfo) {
        getArguments().putSerializable(PHOTO_INFO_ARG, photoInfo);
        // Shows the loading animation again until setData for the new bitmap hides it.
        animationView.setVisibility(View.VISIBLE);
        this.photoInfo = photoInfo;
        refreshImageData(photoInfo);
    }
}
