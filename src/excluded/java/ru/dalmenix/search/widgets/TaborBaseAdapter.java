/*
 * Adds empty window attach and detach hooks to BaseAdapter for subclasses to override.
 */
package ru.dalmenix.search.widgets;

import android.widget.BaseAdapter;

public abstract class TaborBaseAdapter extends BaseAdapter {
    public void onAttachedToWindow() {

    }

    public void onDetachedFromWindow() {

    }
}
