/*
 * Counter badge that shows a prefixed number in an inflated TextView and can hide itself at zero.
 * Attributes set the text size, the zero-visibility mode, whether visibility changes at all, a
 * prefix, whether the value is capped, and the starting count. setCount applies both the
 * visibility and the text.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;

public class TaborCounterView extends FrameLayout {
    public static final int ZERO_VISIBILITY_VISIBLE = 0;
    public static final int ZERO_VISIBILITY_DEFAULT = 1;
    /**
     * INVISIBLE has the same value as DEFAULT, so the two names are interchangeable.
     */
    public static final int ZERO_VISIBILITY_INVISIBLE = ZERO_VISIBILITY_DEFAULT;
    public static final int ZERO_VISIBILITY_GONE = 2;

    private int zeroVisibility = ZERO_VISIBILITY_INVISIBLE;

    private String prefix = "";

    private boolean changeVisibleStateAtZero = true;
    private boolean noMaxValue = false;

    private TextView countText;

    public TaborCounterView(final Context context) {
        super(context);
        init(context);
    }

    public TaborCounterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
        init(attrs);
    }

    public TaborCounterView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // init(attrs) must run after init(context) because it sets the size and the starting count
        // on countText.
        init(attrs);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.tabor_counter_view, this);
        countText = findViewById(R.id.counter_count_text);
    }

    private void init(final AttributeSet attrs) {
        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.TaborCounterView);
        // Attribute index 4 sets the text size in pixels, falling back to 14 px. Index 5 selects
        // the zero mode, 0 decides whether visibility changes, 3 is the prefix, 2 turns off the
        // cap, and 1 is the starting count.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, attrArray.getDimension(4, 14));

        zeroVisibility = attrArray.getInt(5, ZERO_VISIBILITY_DEFAULT);
        changeVisibleStateAtZero = attrArray.getBoolean(0, true);

        prefix = attrArray.getString(3);
        noMaxValue = attrArray.getBoolean(2, false);

        // getString returns null when the prefix attribute is missing, so init turns it into ""
        // before setCount builds the text.
        init();

        setCount(attrArray.getInt(1, 0));
        attrArray.recycle();
    }

    private void init() {
        if (prefix == null) {
            prefix = "";
        }
    }

    /**
     * Only stored here; the new mode takes effect on the next setCount with a count of zero.
     */
    public void setZeroVisibility(final int zeroVisibility) {
        this.zeroVisibility = zeroVisibility;
    }

    public void setCount(final int count) {
        // When this flag is false, setCount never touches visibility. A value outside the three
        // known modes hides the view with GONE.
        if (changeVisibleStateAtZero) {
            if (count == 0) {
                switch (zeroVisibility) {
                    case ZERO_VISIBILITY_VISIBLE:
                        setVisibility(VISIBLE);
                        break;

                    case ZERO_VISIBILITY_DEFAULT:
                        setVisibility(INVISIBLE);
                        break;

                    case ZERO_VISIBILITY_GONE:
                    default:
                        setVisibility(GONE);
                        break;
                }

            } else {
                setVisibility(VISIBLE);
            }
        }

        String countVal = String.valueOf(count);
        // Unless capping is off, counts above 99 are shown as "99+". For example, with prefix "#",
        // 150 shows "#99+" and 42 shows "#42".
        if (!noMaxValue && count > 99) {
            countVal = "99+";
        }

        countText.setText(prefix + countVal);
    }
}
