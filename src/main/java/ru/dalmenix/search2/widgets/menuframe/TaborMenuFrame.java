/*
 * Builds a menu overlay that starts hidden. Each constructor inflates menu_frame_layout, makes a
 * tap on menuLayout fade the frame out, and keeps menuActionLayout as the row container. addItem
 * and clearItems change that container and then notify the current OnChangeListener. Showing and
 * hiding each fade over 250 ms; hiding sets GONE only when the fade ends.
 */
package ru.dalmenix.search2.widgets.menuframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.menu.MenuFrameListener;
import app.ui.menu.MenuRowBuilder;

import ru.dalmenix.search.R;

public class TaborMenuFrame extends FrameLayout {

    /**
     * Starts as a MenuFrameListener and is called after every addItem and clearItems. If it is set
     * to null, those calls throw NullPointerException.
     */
    public OnChangeListener listener = new MenuFrameListener();

    public interface OnChangeListener {
        void onChanged(TaborMenuFrame frame);
    }

    public final ViewGroup actionLayout;

    public TaborMenuFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        OnClickListener closeLayout = view -> fadeOut();

        // Inflation must come first, because the findViewById calls look up views in the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.menu_frame_layout, this);
        findViewById(R.id.menuLayout).setOnClickListener(closeLayout);

        actionLayout = findViewById(R.id.menuActionLayout);

        // Starting as GONE means the first toggleMenuVisible shows the menu.
        setVisibility(GONE);
    }

    public TaborMenuFrame(Context context) {
        super(context);
        OnClickListener closeLayout = view -> fadeOut();

        LayoutInflater.from(getContext()).inflate(R.layout.menu_frame_layout, this);
        findViewById(R.id.menuLayout).setOnClickListener(closeLayout);

        actionLayout = findViewById(R.id.menuActionLayout);

        setVisibility(GONE);
    }

    public final MenuRowBuilder addItem() {
        LinearLayout menuItem = new LinearLayout(getContext());
        menuItem.setOrientation(LinearLayout.HORIZONTAL);
        View line = new View(getContext());
        line.setBackgroundResource(R.drawable.tabor_separate_line);
        // Each call adds two children: a row whose height comes from menu_frame_item_height and a
        // 1-pixel separator. Three calls therefore leave six children.
        actionLayout.addView(menuItem, LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.menu_frame_item_height));
        actionLayout.addView(line, LayoutParams.MATCH_PARENT, 1);
        listener.onChanged(this);

        // The listener has already been notified by the time the caller receives this builder for
        // the new row.
        return new MenuRowBuilder(menuItem);
    }

    public final void clearItems() {
        actionLayout.removeAllViews();
        listener.onChanged(this);
    }

    public void setOnChangeListener(TaborMenuFrame.OnChangeListener listener) {
        this.listener = listener;
    }

    public final class VisibilityAnimationListener implements Animation.AnimationListener {

        public final TaborMenuFrame frame = TaborMenuFrame.this;

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            frame.setVisibility(GONE);
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    }

    public final void toggleMenuVisible() {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the call shows
        // the menu.
        boolean visible = getVisibility() != VISIBLE;
        setMenuVisible(visible);
    }

    public void setMenuVisible(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setInterpolator(new AccelerateInterpolator(1));
            fadeIn.setDuration(250);
            startAnimation(fadeIn);
            return;
        }
        fadeOut();
    }

    public final void fadeOut() {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new DecelerateInterpolator(1));
        fadeOut.setDuration(250);
        // The frame stays visible while it fades and is set to GONE only in onAnimationEnd.
        fadeOut.setAnimationListener(new VisibilityAnimationListener());
        startAnimation(fadeOut);
    }

    public static final int NONE = 0;
}
