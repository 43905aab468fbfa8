/*
 * A frame holding a rounded-corner image with a loading animation layered on top. It also serves
 * as a DataProvider.Target for bitmaps: setPrepare shows a placeholder, setData shows the loaded
 * bitmap and setError shows a fallback drawable. Square images are stretched with FIT_XY, and
 * other images use the remembered scale type. Quad mode measures the frame as a square of its
 * larger spec side.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;

import ru.dalmenix.search2.utils.data_provider.DataProvider;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.LoadingAniWidget;

public class TaborImageView extends FrameLayout implements DataProvider.Target<Bitmap>
{
	protected RoundedImageView imageView;

	/**
	 * Both stay null until their setters run. Passing null to setDrawable clears the image.
	 */
	private Drawable prepareDrawable;
	private Drawable defaultDrawable;
	private ImageView.ScaleType scaleType;
	/**
	 * When true, setPrepare replaces an image that is already shown with the placeholder.
	 */
	private boolean alwaysPrepare;
	private boolean quad;

	private ImageView progressImage;

	public TaborImageView(Context context)
	{
		super(context);
		init(context);
	}

	public TaborImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
		setupAttrs(attrs);
	}

	public TaborImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
		setupAttrs(attrs);
	}

	private void init (Context context)
	{
		imageView = new RoundedImageView(context);
		// The field keeps the chosen scale type because setBitmap and setDrawable switch to FIT_XY
		// for square images and must be able to switch back.
		scaleType = ImageView.ScaleType.CENTER_CROP;
		imageView.setScaleType(scaleType);
		imageView.setCornerRadius(getResources().getDimension(R.dimen.taborImageCornerRadius));

		progressImage = new LoadingAniWidget(context);
		progressImage.setVisibility(View.GONE);

		// The image fills the frame. The progress view is added second, so it draws on top with
		// wrap-content size.
		addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(progressImage);
	}

	private void setupAttrs (AttributeSet attrs)
	{
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TaborImageView);

		// This bypasses setDrawable, so the square check is skipped. An absent attribute sets
		// null.
		imageView.setImageDrawable(a.getDrawable(0));

		a.recycle();
	}

	public void setScaleType(ImageView.ScaleType scaleType)
	{
		this.scaleType = scaleType;
		imageView.setScaleType(scaleType);
	}

	public void setAdjustViewBounds(boolean adjustBounds)
	{
		imageView.setAdjustViewBounds(adjustBounds);
	}

	public void setCornerRadius (float radius)
	{
		imageView.setCornerRadius(radius);
	}

	public boolean isAlwaysPrepare() 
	{
		return alwaysPrepare;
	}

	public void setAlwaysPrepare(boolean alwaysPrepare) 
	{
		this.alwaysPrepare = alwaysPrepare;
	}

	public void setQuad (boolean quad)
	{
		this.quad = quad;
	}

	@Override
	protected void onMeasure (int w, int h)
	{
		if (!quad)
		{
			super.onMeasure(w, h);
			return;
		}

		w = MeasureSpec.getSize(w);
		h = MeasureSpec.getSize(h);

		// Both sides take the larger spec size, whatever the mode. For example, 200x120 becomes
		// 200x200, and the children are measured exactly to that square.
		if (w > h)
			h = w;
		else if (h > w)
			w = h;

		setMeasuredDimension(w, h);
		measureChildren(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}

	public void setBitmap(Bitmap bitmap)
	{
		if (bitmap == null)
			imageView.setImageDrawable(null);
		else {
			// For example, a 100x100 bitmap is stretched with FIT_XY, while 100x60 uses the
			// remembered scaleType.
			if (bitmap.getWidth() == bitmap.getHeight())
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			else
				imageView.setScaleType(scaleType);
			imageView.setImageBitmap(bitmap);
		}
	}

	public void setDrawableResource(int resId)
	{
		setDrawable(getResources().getDrawable(resId));
	}

	public void setDrawable(Drawable drawable)
	{
		if (drawable == null)
			imageView.setImageDrawable(null);
		else
		{
			// Drawables without an intrinsic size report -1 for both dimensions, so they also
			// count as square and get FIT_XY.
			if (drawable.getIntrinsicWidth() == drawable.getIntrinsicHeight())
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			else
				imageView.setScaleType(scaleType);
			imageView.setImageDrawable(drawable);
		}
	}

	public void setPrepareDrawableResource(int resId)
	{
		this.prepareDrawable = ContextCompat.getDrawable(getContext(), resId);
	}

	public void setDefaultDrawableResource(int resId)
	{
		this.defaultDrawable = ContextCompat.getDrawable(getContext(), resId);
	}

	public void setProgressVisible (boolean value)
	{
		if (value)
			progressImage.setVisibility(View.VISIBLE);
		else
			progressImage.setVisibility(View.GONE);
	}

	public boolean hasImage()
	{
		return imageView.getDrawable() != null;
	}

	@Override
	public void setPrepare()
	{
		// The placeholder is shown only when nothing is displayed, unless alwaysPrepare is set, so
		// a reload keeps the previous image visible.
		if (!hasImage() || alwaysPrepare)
		{
			setDrawable(prepareDrawable);
		}
	}

	@Override
	public void setData(Bitmap data)
	{
		// A null bitmap clears the image.
		setBitmap(data);
	}

	@Override
	public void setError()
	{
		// If no default drawable was set, this clears the image.
		setDrawable(defaultDrawable);
	}
}
