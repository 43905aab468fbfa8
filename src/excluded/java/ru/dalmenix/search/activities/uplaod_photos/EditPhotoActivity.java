/*
 * Lets the user rotate and crop one photo and save it with a new description. The PhotoData
 * arrives in the intent, and on every resume the full-size image is loaded into a
 * RectSelectionImageView through PhotoTarget. The bitmap field holds whatever is currently
 * displayed. Rotation turns that bitmap in 90-degree steps, while the rotation field keeps the
 * running total that PhotoTarget reapplies to freshly loaded data. Saving sends the crop rectangle
 * and the view size to the server and, on success, returns the updated PhotoData as the activity
 * result.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.TextView;

import org.quanotro.data_provider.DataProvider;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.commands.photos.PostPhotoCropCommand;
import ru.dalmenix.client.commands.photos.PostPhotoEditCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.CoreActivity;
import ru.dalmenix.search.adapters.DefaultCallbackWithError;
import ru.dalmenix.structures.PhotoData;

public class EditPhotoActivity extends CoreActivity {

    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);

    private PhotoData photoData;
    private RectSelectionImageView rectSelectionImageView;
    private Bitmap bitmap;
    /**
     * Accumulated rotation in degrees, kept by rotate() to one of -90, 0, 90 or 180.
     */
    private int rotation;

    public static final String PHOTO_DATA_EXTRA = "PHOTO_DATA_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_image_file_activity);

        photoData = (PhotoData) getIntent().getSerializableExtra(PHOTO_DATA_EXTRA);
        rectSelectionImageView = findViewById(R.id.quad_selection_image_view);

        TextView descriptionText = findViewById(R.id.description_text);
        // The field starts with the photo's current title, and saveAndClose reads the edited text
        // back from this same view.
        descriptionText.setText(photoData.photoInfo.title);

        findViewById(R.id.rotate_left_view).setOnClickListener(v -> rotate(-90));
        findViewById(R.id.rotate_right_view).setOnClickListener(v -> rotate(90));

        findViewById(R.id.save_button).setOnClickListener(v -> saveAndClose());
        findViewById(R.id.next_button).setOnClickListener(v -> saveAndClose());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume replaces the bitmap with a fresh full-size copy; setData rotates that copy
        // by the stored total, so the turns made so far are kept.
        imageLoader.loadImageToTarget(new PhotoTarget(rectSelectionImageView), photoData.photoInfo.photo.toFullSize());
    }

    private void saveAndClose() {
        // Until the image has loaded there is nothing to crop, so the screen closes with
        // RESULT_CANCELED and sends no request.
        if (bitmap == null) {
            finishWithCancel();
            return;
        }

        final String description = ((TextView)findViewById(R.id.description_text)).getText().toString();
        final RectSelectionImageView rectSelectionImageView = findViewById(R.id.quad_selection_image_view);
        final Rect cropRect = rectSelectionImageView.getCropRect();
        final int width = rectSelectionImageView.getMeasuredWidth();
        final int height = rectSelectionImageView.getMeasuredHeight();
        // A nonzero rotation selects PostPhotoEditCommand, which also carries the angle; with
        // rotation 0, PostPhotoCropCommand sends only the crop and the description.
        requestCommand(rotation != 0
                ? new PostPhotoEditCommand(photoData.id, photoData.photoAlbumData.id, rotation, description,
                        cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), width, height)
                : new PostPhotoCropCommand(photoData.id, photoData.photoAlbumData.id, description,
                        cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), width, height),
                true, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                // The local title changes only after the server accepts the request, and this same
                // PhotoData is what finishWithSuccess returns to the caller.
                photoData.photoInfo.title = description;
                finishWithSuccess();
            }
        });
    }

    private void finishWithSuccess() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(PHOTO_DATA_EXTRA, photoData);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void rotate(int rotation) {
        if (bitmap == null) return;
        // Example: from 0, three right turns give 90, then 180, then 270, which is folded to -90.
        // From 0, two left turns give -90, then -180, which is folded to 180.
        this.rotation += rotation;
        if (this.rotation == 270) this.rotation = -90;
        if (this.rotation == -180) this.rotation = 180;
        RectSelectionImageView rectSelectionImageView = findViewById(R.id.quad_selection_image_view);

        // Only this step is applied, because the parameter shadows the field and the displayed
        // bitmap already carries the earlier turns.
        bitmap = createRotatedBitmap(bitmap, rotation);

        rectSelectionImageView.setBitmap(bitmap);
    }

    private static Bitmap createRotatedBitmap(Bitmap source, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    private class PhotoTarget implements DataProvider.Target<Bitmap> {

        private RectSelectionImageView rectSelectionImageView;

        public PhotoTarget(RectSelectionImageView rectSelectionImageView) {
            this.rectSelectionImageView = rectSelectionImageView;
        }

        /**
         * Loading and error states are ignored. After an error the bitmap stays null, so rotating
         * does nothing and saving closes with a cancel.
         */
        @Override
        public void setPrepare() {

        }

        @Override
        public void setError() {

        }

        @Override
        public void setData(Bitmap data) {
            bitmap = rotation != 0 ? createRotatedBitmap(data, rotation) : data;
            rectSelectionImageView.setBitmap(bitmap);
        }
    }
}
