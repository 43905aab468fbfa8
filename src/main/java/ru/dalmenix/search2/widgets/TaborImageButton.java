/*
 * A button-like frame that inflates a layout holding an image and a label, and forwards the
 * setters to those views. When built from XML, the styled attributes choose the image, text, text
 * size in pixels, wrap or fill width for the inner layout, and a green or default background. The
 * context-only constructor skips that pass, so no background is set.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;

public class TaborImageButton extends FrameLayout
{
	private LinearLayout buttonLayout;

	private ImageView image;
	private TextView text;

	public TaborImageButton(Context context)
	{
		super(context);
		init(context);
	}

	public TaborImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
		init(context, attrs);
	}

	public TaborImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
		init(context, attrs);
	}

	public void setText(String text)
	{
		this.text.setText(text);
	}

	public void setText(int resId)
	{
		text.setText(resId);
	}

	public void setImage(Bitmap bitmap)
	{
		image.setImageBitmap(bitmap);
	}

	public void setImage(Drawable drawable)
	{
		image.setImageDrawable(drawable);
	}

	public void setImage(int resId)
	{
		image.setImageResource(resId);
	}

	private void init(Context context)
	{
		LayoutInflater.from(context)
				.inflate(R.layout.tabor_image_button_layout, this);

		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);

		image = (ImageView) findViewById(R.id.tabor_image_button_image);
		text = (TextView) findViewById(R.id.tabor_image_button_text);
	}

	private void init(Context context, AttributeSet attrs)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TaborImageButton);

		if (a.hasValue(1))
		{
			Drawable drawable  = a.getDrawable(1);
			setImage(drawable);
		}

		if (a.hasValue(3))
		{
			String txt = a.getString(3);
			setText(txt);
		}

		if (a.hasValue(4))
		{
			// hasValue is already true here, so the current-size fallback is never used. The size
			// applies in pixels.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					a.getDimensionPixelSize(4, (int)text.getTextSize()));
		}

		if (a.hasValue(2))
		{
			// True gives the inner layout wrap_content width, false gives match_parent. The params
			// object is edited in place during construction, before the first layout.
			buttonLayout.getLayoutParams().width = a.getBoolean(2, false) ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
		}

		// The background is set whenever attributes are processed. A missing or false index 0
		// gives the default button drawable.
		setBackgroundResource(a.getBoolean(0, false)
				? R.drawable.tabor_green_button
				: R.drawable.tabor_button);

		a.recycle();
	}
}
