/*
 * Builds one TextView per Tab value in the constructor, stored by ordinal and weighted equally
 * across the row. Each styling setter and each selection change rebuilds every tab's background
 * and text colour through updateTabs from the fields. Because of that, the order of setter calls
 * does not change the result. setTabNames and setTextSize write to the views directly.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A row of tabs with one selected (search gender filter, looking-for gender). The selected tab is
 * filled with the colour, the others are outlined by it. A tap on a tab selects it and reports it
 * to the tab change listener; setSelectedTab from code reports nothing.
 */
public class SegmentedWidget extends LinearLayout {

    public enum Tab {
        First,
        Second
    }

    public enum Type {
        Two
    }

    public interface OnTabChangeListener {
        void onTabChanged(SegmentedWidget widget, Tab tab);
    }

    /**
     * Indexed by Tab.ordinal(), one slot per tab.
     */
    private final TextView[] tabViews = new TextView[Tab.values().length];
    private Tab selectedTab = Tab.First;
    private int color = Color.GRAY;
    private int textColor = Color.BLACK;
    private float round;
    private float stroke = 1;
    @Nullable
    private OnTabChangeListener onTabChangeListener;

    public SegmentedWidget(Context context) {
        this(context, null);
    }

    public SegmentedWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (Tab tab : Tab.values()) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            // 8dp converted to pixels, with double padding at the sides; at density 2 that is 16px
            // top and bottom and 32px left and right.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            view.setPadding(padding * 2, padding, padding * 2, padding);
            // No comparison comes first, so the listener is also called when the tapped tab is
            // already selected.
            view.setOnClickListener(v -> {
                setSelectedTab(tab);
                if (onTabChangeListener != null) {
                    onTabChangeListener.onTabChanged(this, tab);
                }
            });
            tabViews[tab.ordinal()] = view;
            // A width of 0 with weight 1 gives each tab an equal share of the row.
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateTabs();
    }

    public void setType(Type type) {
        // Two is the only type: both tabs are shown.
        updateTabs();
    }

    public void setTabNames(String[] names) {
        // Names beyond the tab count are ignored; a shorter array leaves the remaining tabs' text
        // unchanged.
        for (int i = 0; i < tabViews.length && i < names.length; i++) {
            tabViews[i].setText(names[i]);
        }
    }

    public Tab getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(Tab tab) {
        selectedTab = tab;
        updateTabs();
    }

    public void setColor(int color) {
        this.color = color;
        updateTabs();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabs();
    }

    /**
     * The size is in pixels, as getDimension returns it.
     */
    public void setTextSize(float size) {
        for (TextView view : tabViews) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setRound(float round) {
        this.round = round;
        updateTabs();
    }

    public void setStroke(float stroke) {
        this.stroke = stroke;
        updateTabs();
    }

    public void setOnTabChangeListener(@Nullable OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    private void updateTabs() {
        for (Tab tab : Tab.values()) {
            TextView view = tabViews[tab.ordinal()];
            boolean selected = tab == selectedTab;
            // A new drawable per tab on each update, so one tab's fill never shows on another.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(round);
            // The stroke is truncated to whole pixels with a floor of 1: 0.5 gives 1, and 2.7
            // gives 2.
            background.setStroke(Math.max(1, (int) stroke), color);
            background.setColor(selected ? color : Color.TRANSPARENT);
            view.setBackground(background);
            // Selected text is always white on the coloured fill, whatever textColor holds.
            view.setTextColor(selected ? Color.WHITE : textColor);
        }
    }
}
