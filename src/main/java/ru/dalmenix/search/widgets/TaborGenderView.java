/*
 * A two-button toggle where the left label selects Male and the right selects Female, starting at
 * Unknown. updateButtons repaints the text colours and toggle backgrounds for the current gender.
 * Clicks set the gender, notify the listener and then repaint. setGender repaints without
 * notifying. Only the gender name is saved in the view's Bundle, and the children's own saving is
 * disabled, so restoring rebuilds the look from that single value.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.enums.Gender;

public class TaborGenderView extends FrameLayout
{
	private Gender gender = Gender.Unknown;

	private TextView left;
	private TextView right;
	private View leftLayout;
	private View rightLayout;
	private OnGenderChangedListener onGenderChangedListener;

	public TaborGenderView(Context context)
	{
		super(context);
		init(context);
	}

	public TaborGenderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);

		// Styleable indexes 0 and 1 override the layout's left and right labels when present.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TaborGenderView);

		if (a.hasValue(0))
		{
			String s = a.getString(0);
			left.setText(s);
		}

		if (a.hasValue(1))
		{
			String s = a.getString(1);
			right.setText(s);
		}

		a.recycle();
	}

	private void init(Context context)
	{
		// The layout is inflated without a parent, so its root layout_ attributes are not applied,
		// and addView attaches it with the frame's default params.
		View view = LayoutInflater.from(context).inflate(R.layout.tabor_gender, null);
		left = (TextView) view.findViewById(R.id.left);
		right = (TextView) view.findViewById(R.id.right);
		leftLayout = view.findViewById(R.id.leftLayout);
		rightLayout = view.findViewById(R.id.rightLayout);

		// The children keep no saved state of their own. Their appearance after restore comes only
		// from the gender restored below.
		left.setSaveEnabled(false);
		right.setSaveEnabled(false);
		leftLayout.setSaveEnabled(false);
		rightLayout.setSaveEnabled(false);

		addView(view);

		left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener runs before the repaint, and getGender already returns the new
				// value inside it.
				gender = Gender.Male;
				if (onGenderChangedListener != null)
					onGenderChangedListener.onGenderChanged(gender);
				updateButtons();
			}
		});

		right.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				gender = Gender.Female;
				if (onGenderChangedListener != null)
					onGenderChangedListener.onGenderChanged(gender);
				updateButtons();
			}
		});
	}

	public void setLabels(int leftResId, int rightResId)
	{
		left.setText(leftResId);
		right.setText(rightResId);
	}

	public void setGender(Gender gender)
	{
		this.gender = gender;
		// Unlike a click, this path never calls the listener, including during state restore.
		updateButtons();
	}

	public Gender getGender()
	{
		return gender;
	}

	private void updateButtons()
	{
		// A gender matching none of the three branches leaves the colours and backgrounds as they
		// were.
		if (gender == Gender.Unknown)
		{
			left.setTextColor(getResources().getColor(R.color.taborGenderDefaultColor));
			right.setTextColor(getResources().getColor(R.color.taborGenderDefaultColor));
			leftLayout.setBackgroundResource(R.drawable.tabor_left_toggle_default);
			rightLayout.setBackgroundResource(R.drawable.tabor_right_toggle_default);
		}

		else if (gender == Gender.Male)
		{
			left.setTextColor(getResources().getColor(R.color.taborGenderActivatedColor));
			right.setTextColor(getResources().getColor(R.color.taborGenderDefaultColor));
			leftLayout.setBackgroundResource(R.drawable.tabor_left_toggle_activated);
			rightLayout.setBackgroundResource(R.drawable.tabor_right_toggle_default);
		}

		else if (gender == Gender.Female)
		{
			left.setTextColor(getResources().getColor(R.color.taborGenderDefaultColor));
			right.setTextColor(getResources().getColor(R.color.taborGenderActivatedColor));
			leftLayout.setBackgroundResource(R.drawable.tabor_left_toggle_default);
			rightLayout.setBackgroundResource(R.drawable.tabor_right_toggle_activated);
		}
	}

	public void setOnGenderChangedListener(OnGenderChangedListener onGenderChangedListener)
	{
		this.onGenderChangedListener = onGenderChangedListener;
	}

	public interface OnGenderChangedListener
	{
		void onGenderChanged(Gender gender);
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		Bundle state = new Bundle();
		state.putParcelable("SUPER_STATE", superState);
		state.putString("gender", gender.name());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		Bundle savedState = (Bundle) state;
		Parcelable superState = savedState.getParcelable("SUPER_STATE");
		super.onRestoreInstanceState(superState);
		try {
			// valueOf throws on a null or unknown name, and the catch then resets the view to
			// Unknown.
			setGender(Gender.valueOf(savedState.getString("gender")));
		}catch (Exception e) {
			setGender(Gender.Unknown);
		}

	}
}
