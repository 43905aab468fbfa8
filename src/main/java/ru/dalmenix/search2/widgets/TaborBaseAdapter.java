/*
 * BaseAdapter with empty attach and detach hooks that subclasses may override.
 */
package ru.dalmenix.search2.widgets;

import android.widget.BaseAdapter;

public abstract class TaborBaseAdapter extends BaseAdapter {

    public void onDetachedFromWindow() {
    }

    public void onAttachedToWindow() {
    }

}
