/*
 * Builds an image button with a counter badge. Both constructors inflate the layout and bind the
 * image and badge. The attribute constructor then applies the image and count from styled
 * attributes. setCount, required by Counterable, forwards to the badge, and the image can also be
 * tinted from a colour resource.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import ru.dalmenix.search.R;

public class TaborActionButton  extends FrameLayout implements Counterable {
    private ImageView image;
    private TaborCounterView text;

    public TaborActionButton(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TaborActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

        // Styleable indices: 0 - counter value, 1 - image
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TaborActionButton);
        // An absent drawable gives null, which clears the image, and an absent count falls back to
        // 0.
        Drawable imageResource = attributes.getDrawable(1);
        int textCount = attributes.getInteger(0, 0);
        attributes.recycle();

        image.setImageDrawable(imageResource);
        setCount(textCount);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tabor_action_button, this);
        image = findViewById(R.id.actionButtonImage);
        text = findViewById(R.id.actionButtonText);

    }

    @Override
    public void setCount(int count) {
        text.setCount(count);
    }

    /**
     * The argument is passed to ImageView as a drawable resource id.
     */
    public void setImageResource(int count) {
        image.setImageResource(count);
    }

    /**
     * Tints the image with a colour resource, which may be a state list.
     */
    public void setTintColorResource(@ColorRes int colorRes) {
        // ContextCompat turns a plain colour into a single-state list, and ImageViewCompat applies
        // the tint across API levels.
        ImageViewCompat.setImageTintList(image, ContextCompat.getColorStateList(getContext(), colorRes));
    }
}
