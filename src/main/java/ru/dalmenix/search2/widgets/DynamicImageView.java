/*
 * Rounded image view that receives bitmaps as a DataProvider target and sizes itself from the
 * sizes in the specs, whatever their modes. With no drawable it measures 0x0. The prepare and
 * error callbacks do nothing, so the current image stays as it is.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;

import ru.dalmenix.search2.utils.data_provider.DataProvider;

public class DynamicImageView extends RoundedImageView implements DataProvider.Target<Bitmap> {

    public DynamicImageView(Context context) {
        super(context);
    }

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable drawable = getDrawable();
            if(drawable == null)
                setMeasuredDimension(0, 0);
            else {
                // A zero dimension is derived from the other one using the drawable's aspect ratio
                int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
                // Example: width 300, height 0 and a 400x200 drawable give 300x150; when both
                // sizes are nonzero they are used as they are.
                if(heightSize == 0 && widthSize == 0)
                    setMeasuredDimension(widthSize, heightSize);
                else if(heightSize == 0)
                    setMeasuredDimension(widthSize, widthSize * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
                else if(widthSize == 0)
                    setMeasuredDimension(heightSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), heightSize);
                else
                    setMeasuredDimension(widthSize, heightSize);
            }
        } catch (Exception e) {
            // Any exception while measuring, such as division by a zero intrinsic size, falls back
            // to the standard ImageView measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setPrepare() {
    }

    @Override
    public void setData(Bitmap data) {
        // Each delivered bitmap replaces the displayed image, which triggers a new measure through
        // onMeasure above.
        setImageBitmap(data);
    }

    @Override
    public void setError() {
    }
}
