/*
 * Overlay view that holds a vertical list of menu rows and shows or hides itself with a fade.
 * appendRow adds each row with a one-pixel separator, and each change to the list notifies the
 * change listener. The frame starts GONE; showing sets VISIBLE before the fade-in, and hiding
 * fades out, then sets GONE.
 */
package ru.dalmenix.search.widgets.menuframe;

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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.dialogs.QuestionDialogFragment;

public class TaborMenuFrame extends FrameLayout {
    private final ViewGroup menuActionLayout;

    public interface OnChangeListener {
        void onChange(TaborMenuFrame frame);
    }
    /**
     * Defaults to a no-op, so clearEntries and appendRow can call it before any listener is set.
     */
    private OnChangeListener onChangeListener = new OnChangeListener() {
        @Override
        public void onChange(TaborMenuFrame frame) {

        }
    };

    public TaborMenuFrame(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.menu_frame_layout, this);
        // Tapping menuLayout fades the menu out. hideOnClickListener is already assigned here,
        // because field initializers run before the constructor body.
        findViewById(R.id.menuLayout).setOnClickListener(hideOnClickListener);
        menuActionLayout = (ViewGroup) findViewById(R.id.menuActionLayout);
        // The frame stays hidden until setMenuVisible(true) or toggleMenus is called.
        setVisibility(View.GONE);
    }

    public TaborMenuFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.menu_frame_layout, this);
        findViewById(R.id.menuLayout).setOnClickListener(hideOnClickListener);
        menuActionLayout = (ViewGroup) findViewById(R.id.menuActionLayout);
        setVisibility(View.GONE);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void clearEntries() {
        menuActionLayout.removeAllViews();
        this.onChangeListener.onChange(this);
    }

    public MenuRow appendRow() {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        View horizontalLine = new View(getContext());
        horizontalLine.setBackgroundResource(R.drawable.tabor_separate_line);

        // Each row takes its height from menu_frame_item_height and is followed by a separator one
        // pixel tall. The layout gains two children per row, so three rows give six.
        menuActionLayout.addView(rowLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.menu_frame_item_height));
        menuActionLayout.addView(horizontalLine, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        this.onChangeListener.onChange(this);
        return new MenuRow(rowLayout);
    }

    public void setMenuVisible(boolean visible) {
        if (visible) {
            showMenus();
        } else {
            hideMenus();
        }
    }
    public void toggleMenus() {
        // VISIBLE leads to a hide; GONE or INVISIBLE leads to a show.
        setMenuVisible(getVisibility() != VISIBLE);
    }

    public boolean isEmpty() {
        // True when menuActionLayout has no children, as after clearEntries.
        return menuActionLayout.getChildCount() == 0;
    }

    public void showQuestion(int iconId, int titleId, final int textId, final int text2Id, final Runnable runnable, boolean hideAfter) {
        // A titleId of 0 selects the taborRu string. A textId or text2Id of 0 gives a null
        // question or description instead of a string lookup.
        final String title = 0 == titleId ? getContext().getString(R.string.taborRu) : getContext().getString(titleId);
        final String question = textId != 0 ? getContext().getString(textId) : null;
        final String description = text2Id != 0 ? getContext().getString(text2Id) : null;
        QuestionDialogFragment.createDialog(
            getContext(),
            iconId,
            title,
            question,
            description,
            () -> {
                runnable.run();
                return null;
            }).show();
        // The menu starts fading only after show() has been called on the dialog.
        if (hideAfter) {
            hideMenus();
        }
    }

    private void showMenus() {
        startAnimation(makeShowAnimation(this));
    }

    private void hideMenus() {
        startAnimation(makeHideAnimation(this));
    }

    private final View.OnClickListener hideOnClickListener = view -> hideMenus();

    private Animation makeShowAnimation(View view) {
        // Visibility is set before the fade starts, so the view is drawn while its alpha rises
        // from 0 to 1 over 250 ms.
        view.setVisibility(VISIBLE);

        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setInterpolator(new AccelerateInterpolator(1f));
        animation.setDuration(250);
        return animation;
    }

    private Animation makeHideAnimation(View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setInterpolator(new DecelerateInterpolator(1f));
        animation.setDuration(250);
        // The view stays VISIBLE through the 250 ms fade and becomes GONE only when the animation
        // ends.
        animation.setAnimationListener(new GoneOnAnimationStop(view));
        return animation;
    }

    private class GoneOnAnimationStop implements Animation.AnimationListener {
        private final View view;

        private GoneOnAnimationStop(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
    }
}
