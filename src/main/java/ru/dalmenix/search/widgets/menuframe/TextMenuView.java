/*
 * Menu item view inflated from text_menu_entry that shows a text and optional left and right
 * icons. Its setters take resource ids and return the same view for chaining.
 */
package ru.dalmenix.search.widgets.menuframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dalmenix.search.R;

public class TextMenuView extends FrameLayout {
    private ImageView leftIconView;
    private ImageView rightIconView;
    private TextView textView;

    public TextMenuView(Context context) {
        super(context);
        init(context);
    }

    public TextMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextMenuView setLeftIcon(int iconId) {
        leftIconView.setImageResource(iconId);
        return this;
    }

    public TextMenuView setRightIcon(int iconId) {
        rightIconView.setImageResource(iconId);
        return this;
    }
    /**
     * Takes a string resource id, not literal text.
     */
    public TextMenuView setText(int textId) {
        textView.setText(textId);
        return this;
    }

    /**
     * Both constructors call this, so the three child views are looked up and cached before any
     * setter runs.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.text_menu_entry, this);

        leftIconView = (ImageView) findViewById(R.id.left_icon);
        rightIconView = (ImageView) findViewById(R.id.right_icon);
        textView = (TextView) findViewById(R.id.text);
    }
}
