/*
 * Shows a message's photos in one horizontal row, replacing the previous set on each load. A
 * single photo is shown full size with its natural aspect. Several photos become equal-width
 * square thumbnails with spacing between them. Taps and long presses report the photo's position
 * to optional listeners.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.structures.Avatar;

public class MessageImageListView extends FrameLayout{
    private LinearLayout contentFrame;

    private OnPhotoClickedListener onPhotoClickedListener;
    private OnContextMenuListener onContextMenuListener;

    public MessageImageListView(Context context) {
        super(context);
        init();
    }

    public MessageImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageImageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_image_list, this);
        contentFrame = (LinearLayout) findViewById(R.id.content_frame);
    }

    public void loadImages(ImageLoader imageLoader, List<Avatar> photos) {
        contentFrame.removeAllViews();
        // Empty input clears the row and stops here, which also keeps lastParams from being null
        // below.
        if(photos.isEmpty()) {
            return;
        }
        LinearLayout.LayoutParams lastParams = null;
        for(Avatar avatar : photos) {
            View view = createImageViewWithPhoto(imageLoader, avatar, photos.size() == 1);
            // The child count before addView equals this photo's list position, so indexes run 0,
            // 1, 2 in order.
            view.setOnClickListener(createOnPhotoClickedListener(contentFrame.getChildCount()));
            view.setOnLongClickListener(createOnContextMenuListener(contentFrame.getChildCount()));
            lastParams = createParams();
            lastParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.taborSpaceBetweenTexts);
            contentFrame.addView(view, lastParams);
        }
        // Only the last view's margin is cleared, so gaps sit between photos only: 3 photos get
        // margins after the first two.
        lastParams.rightMargin = 0;
    }

    /**
     * The index is fixed when the listener is made. The listener field is read at click time, so
     * it can be set after loading.
     */
    private OnClickListener createOnPhotoClickedListener(final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoClickedListener != null) {
                    onPhotoClickedListener.onPhotoClicked(index);
                }
            }
        };
    }

    private View.OnLongClickListener createOnContextMenuListener(final int index) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onContextMenuListener != null) {
                    onContextMenuListener.onContextMenu(index);
                    // Consumes the long press only when a listener handled it; returning false
                    // lets normal long-click handling continue.
                    return true;
                }
                return false;
            }
        };
    }

    private LinearLayout.LayoutParams createParams() {
        // Zero width with weight 1 splits the row evenly among all photos.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        return lp;
    }

    /**
     * Full size means not square, the album placeholder, bounds that follow the image and the
     * full-size URL. Otherwise it is square, with the avatar placeholder and the message-format
     * URL.
     */
    private View createImageViewWithPhoto(ImageLoader imageLoader, Avatar avatar, boolean useFullSize) {
        TaborImageView taborImageView = new TaborImageView(getContext());
        taborImageView.setAlwaysPrepare(true);
        taborImageView.setQuad(!useFullSize);
        if(useFullSize) {
            taborImageView.setDefaultDrawableResource(R.drawable.photo_empty_dummy_album);
            taborImageView.setPrepareDrawableResource(R.drawable.photo_empty_dummy_album);
            taborImageView.setAdjustViewBounds(true);
        } else {
            taborImageView.setDefaultDrawableResource(R.drawable.avatar_empty_dummy);
            taborImageView.setPrepareDrawableResource(R.drawable.avatar_empty_dummy);
        }
        imageLoader.loadImageToTarget(taborImageView, useFullSize ? avatar.toFullSize() : avatar.toMessageFormat());
        return taborImageView;
    }

    public void setOnPhotoClickedListener(OnPhotoClickedListener onPhotoClickedListener) {
        this.onPhotoClickedListener = onPhotoClickedListener;
    }

    public void setOnContextMenuListener(OnContextMenuListener onContextMenuListener) {
        this.onContextMenuListener = onContextMenuListener;
    }

    /**
     * The index is the photo's position in the list passed to loadImages.
     */
    public interface OnPhotoClickedListener {
        void onPhotoClicked(int index);
    }
    public interface OnContextMenuListener {
        void onContextMenu(int index);
    }
}
