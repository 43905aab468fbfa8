/*
 * A two-button toggle in which at most one side is highlighted, tracked by side. A tap on either
 * button records that side, notifies the OnButtonClickListener and then restyles both buttons
 * through updateButtons; setSide restyles without notifying. Labels come from the left and right
 * text attributes when the view is built from XML, or from setLabels.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;

public class PairButtonView extends FrameLayout {
    public enum Side {None, Left, Right}
    public interface OnButtonClickListener { void onLeftClick(); void onRightClick();}

    private OnButtonClickListener buttonClickListener;
    private TextView left;
    private TextView right;
    private View leftLayout;
    private View rightLayout;

    /**
     * Starts as None, but updateButtons does not run until setSide or a tap, so the first look
     * comes from the layout's own drawables and colors.
     */
    private Side side = Side.None;

    public PairButtonView(Context context) {
        super(context);
        init(context);
    }

    public PairButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

        // Indices 0 and 1 are the first two entries of the PairButtonView styleable, read as the
        // left and right labels; an absent attribute leaves the layout's text.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PairButtonView);
        if (typedArray.hasValue(0)) {
            final String text = typedArray.getString(0);
            left.setText(text);
        }
        if (typedArray.hasValue(1)) {
            final String text = typedArray.getString(1);
            right.setText(text);
        }
        typedArray.recycle();
    }

    public void setLabels(int leftLabelId, int rightLabelId) {
        left.setText(leftLabelId);
        right.setText(rightLabelId);
    }

    public void setSide(Side side) {
        this.side = side;
        updateButtons();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    private void init(Context context) {
        // Inflated without a parent and then added, so the root gets FrameLayout's default
        // match-parent layout params, and any layout_ attributes of its own are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.pair_button_layout, null);

        left = (TextView) view.findViewById(R.id.left);
        right = (TextView) view.findViewById(R.id.right);

        leftLayout = view.findViewById(R.id.leftLayout);
        rightLayout = view.findViewById(R.id.rightLayout);

        // Every instance has children with the same ids, so saving their state could make several
        // of these views on one screen restore each other's state; side is not saved either and
        // must be set again after recreation.
        left.setSaveEnabled(false);
        right.setSaveEnabled(false);
        leftLayout.setSaveEnabled(false);
        rightLayout.setSaveEnabled(false);

        addView(view);

        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // side is set before the listener runs and the buttons are restyled after it, so
                // if the listener calls setSide, that side is the one the final look shows.
                side = Side.Left;
                if (buttonClickListener != null) buttonClickListener.onLeftClick();
                updateButtons();
            }
        });

        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                side = Side.Right;
                if (buttonClickListener != null) buttonClickListener.onRightClick();
                updateButtons();
            }
        });
    }

    /**
     * Highlights the chosen side with the activated color and drawable and resets the other side;
     * None resets both.
     */
    private void updateButtons() {
        switch (side) {
            case Left:
                left.setTextColor(getResources().getColor(R.color.taborGenderActivatedColor));
                right.setTextColor(getResources().getColor(R.color.taborGenderDefaultColor));
                leftLayout.setBackgroundResource(R.drawable.tabor_left_toggle_activated);
                rightLayout.setBackgroundResource(R.drawable.tabor_right_toggle_default);
                break;
            case Right:
                left.setTextColor(getResources().getColor(R.color.taborGenderDefaultColor));
                right.setTextColor(getResources().getColor(R.color.taborGenderActivatedColor));
                leftLayout.setBackgroundResource(R.drawable.tabor_left_toggle_default);
                rightLayout.setBackgroundResource(R.drawable.tabor_right_toggle_activated);
                break;
            case None:
                left.setTextColor(getResources().getColor(R.color.taborGenderDefaultColor));
                right.setTextColor(getResources().getColor(R.color.taborGenderDefaultColor));
                leftLayout.setBackgroundResource(R.drawable.tabor_left_toggle_default);
                rightLayout.setBackgroundResource(R.drawable.tabor_right_toggle_default);
                break;
        }
    }
}
