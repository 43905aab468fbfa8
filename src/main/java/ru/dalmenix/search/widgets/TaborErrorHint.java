/*
 * A hint box that inflates a layout with a title and body text inside a padded linear layout. When
 * created from XML, the styled attributes set the title, the text alignment, size, content and
 * padding. setTitle and setText change the content later. The context-only constructor applies no
 * attributes, so the title keeps the layout's own visibility.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;

public class TaborErrorHint extends FrameLayout
{
	private final static int ALIGN_LEFT = 0;
	private final static int ALIGN_CENTER = 1;

	private TextView titleText;
	private TextView textText;
	private LinearLayout textLayout;

	public TaborErrorHint(Context context)
	{
		super(context);
		init(context);
	}

	public TaborErrorHint(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
		// The attribute pass must follow inflation because it writes to the views found there.
		init(context, attrs);
	}

	public TaborErrorHint(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
		init(context, attrs);
	}

	public void setTitle(int resId)
	{
		titleText.setText(resId);
		titleText.setVisibility(VISIBLE);
	}

	public void setText(int resId)
	{
		textText.setText(resId);
	}

	private void init(Context context)
	{
		LayoutInflater.from(context)
				.inflate(R.layout.tabor_error_hint_layout, this);

		textLayout = (LinearLayout) findViewById(R.id.tabor_error_hint_text_layout);
		titleText = (TextView) findViewById(R.id.tabor_error_hint_title);
		textText = (TextView) findViewById(R.id.tabor_error_hint_text);
	}

	private void init(Context context, AttributeSet attrs)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TaborErrorHint);

		// Title text is taken from styleable index 4. When it is absent, the title is cleared and
		// removed from layout with GONE rather than left as empty space.
		if (a.hasValue(4))
		{
			titleText.setText(a.getString(4));
			titleText.setVisibility(VISIBLE);
		}
		else
		{
			titleText.setText("");
			titleText.setVisibility(GONE);
		}

		if (a.hasValue(2))
		{
			int align = a.getInt(2, ALIGN_LEFT);
			// An align value of 0 gives left gravity. Any other value centres the text.
			textText.setGravity(align == 0 ? Gravity.LEFT : Gravity.CENTER);
		}

		if (a.hasValue(3))
		{
			int size = a.getDimensionPixelSize(3, 0);
			// getDimensionPixelSize has already converted the size to pixels, so it is applied in
			// pixel units.
			textText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}

		if (a.hasValue(1))
			textText.setText(a.getString(1));
		else
			textText.setText("");

		if (a.hasValue(0))
		{
			int padding = a.getDimensionPixelSize(0, 0);
			// One padding value is applied to all four sides of the text layout.
			textLayout.setPadding(padding, padding, padding, padding);
		}

		a.recycle();
	}

}
