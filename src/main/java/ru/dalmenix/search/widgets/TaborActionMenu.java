/*
 * Builds a menu item from an icon, a label, a counter badge and a block that setNew can show or
 * hide. Both constructors inflate the layout and bind the views. The attribute constructor then
 * reads image, count and text from styled attributes and applies them. setCount, required by
 * Counterable, forwards to the badge view.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.Counterable;
import ru.dalmenix.search2.widgets.TaborCounterView;

public class TaborActionMenu extends FrameLayout implements Counterable {
    private ImageView iconImage;
    private TextView textText;
    private TaborCounterView countText;

    public TaborActionMenu(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TaborActionMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

        // Styleable indices: 0 - counter value, 1 - image, 2 - text
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TaborActionMenu);
        // If an attribute is absent, getDrawable and getString return null and the count falls
        // back to 0.
        Drawable imageResource = attributes.getDrawable(1);
        int countValue = attributes.getInteger(0, 0);
        String textValue = attributes.getString(2);
        // Recycled only after all three reads, since a TypedArray cannot be read once recycled.
        attributes.recycle();

        iconImage.setImageDrawable(imageResource);
        setCount(countValue);
        setText(textValue);
    }

    private void init(Context context)
    {
        // Inflated with a null parent and then added, so the XML root's layout params are dropped
        // and addView applies default ones.
        final View layout = LayoutInflater.from(context).inflate(R.layout.tabor_action_menu, null);
        addView(layout);

        iconImage = findViewById(R.id.actionMenuImage);
        textText = findViewById(R.id.actionMenuText);
        countText = findViewById(R.id.actionMenuCount);
    }

    @Override
    public void setCount(int count) {
        countText.setCount(count);
    }

    public void setText(String text) {
        textText.setText(text);
    }

    public void setText(int text) {
        textText.setText(text);
    }

    /**
     * The argument is passed to ImageView as a drawable resource id.
     */
    public void setImageResource(int count) {
        iconImage.setImageResource(count);
    }

    public void setLeftMargin(int pixels) {
        // The cast requires the icon's parent to be a LinearLayout; otherwise it throws
        // ClassCastException. The params object is changed in place.
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
        imageLayoutParams.leftMargin = pixels;
    }

    public void setRightMargin(int pixels) {
        LinearLayout.LayoutParams countLayoutParams = (LinearLayout.LayoutParams) countText.getLayoutParams();
        countLayoutParams.rightMargin = pixels;
    }

    public void setNew(boolean isNew) {
        final int visibility = isNew ? VISIBLE : GONE;
        // The block is looked up by id on each call instead of being cached in a field.
        View v = findViewById(R.id.newBlock);
        v.setVisibility(visibility);
    }
}
