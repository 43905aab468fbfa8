/*
 * Compound view showing an icon, a label and a counter, inflated from its own layout and
 * optionally set up from XML attributes.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborCounterView;

public class ImageTextCounterView extends FrameLayout {
    private ImageView  imageView;
    private TextView   textView;
    private TaborCounterView countView;

    /**
     * Skips setupAttrs, so the image, text and counter keep whatever the inflated layout gives
     * them.
     */
    public ImageTextCounterView(Context context) {
        super(context);
        init();
    }

    public ImageTextCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setupAttrs(attrs);
    }

    public ImageTextCounterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        setupAttrs(attrs);
    }

    public void setCount(int count) {
        countView.setCount(count);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.image_text_counter_view, this);
        imageView = (ImageView) findViewById(R.id.image);
        textView = (TextView) findViewById(R.id.text);
        countView = (TaborCounterView) findViewById(R.id.count);
    }

    private void setupAttrs(AttributeSet attrs) {
        // Styled attribute indices used below: 0 count (default 0), 1 drawable, 2 text, 3
        // zero-visibility mode for the counter (default 1). A missing drawable or text comes back
        // null and clears that view.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextCounterView);
        setDrawable(typedArray.getDrawable(1));
        setText(typedArray.getString(2));
        setCount(typedArray.getInt(0, 0));
        countView.setZeroVisibility(typedArray.getInt(3, 1));
        countView.setCount(typedArray.getInt(0, 0));
        // Returns the TypedArray to the framework's pool; it must not be read after this.
        typedArray.recycle();
    }

    private void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    private void setText(String text) {
        textView.setText(text);
    }
}
