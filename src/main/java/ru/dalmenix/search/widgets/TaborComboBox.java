/*
 * Spinner with a custom background that passes window attach and detach events on to a
 * TaborBaseAdapter. The adapter must be set through setTaborAdapter to receive these hooks; an
 * adapter set through the plain setAdapter is not notified.
 */
package ru.dalmenix.search.widgets;

import ru.dalmenix.search2.widgets.TaborBaseAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Spinner;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborBaseAdapter;

public class TaborComboBox extends Spinner {
    private TaborBaseAdapter taborAdapter;

    public TaborComboBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackground(getResources().getDrawable(R.drawable.tabor_combo_box));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Sets the adapter on the Spinner and keeps a reference for the lifecycle callbacks.
     */
    public void setTaborAdapter(TaborBaseAdapter adapter) {
        super.setAdapter(adapter);
        this.taborAdapter = adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (taborAdapter != null) {
            taborAdapter.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The adapter is told about detaching before the Spinner's own detach runs; on attach, it
        // is told afterwards.
        if (taborAdapter != null) {
            taborAdapter.onDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }
}
