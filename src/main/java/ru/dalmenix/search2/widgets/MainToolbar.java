/*
 * Top bar with a title slot, a row of action buttons added in code, a menu button that can switch
 * to a back button, and an optional popup button. Inflation hides the back and popup buttons and
 * shows a spacer in their place. The popup button and the spacer are always toggled opposite each
 * other. Menu, back and popup clicks go through small inner listeners to callbacks the caller
 * sets, and are dropped when none is set.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;

public class MainToolbar extends FrameLayout {
    private FrameLayout titleLayout;
    private LinearLayout actionsLayout;
    private TaborActionButton menuActionButton;
    private TaborActionButton backActionButton;
    private View popupActionButton;
    private View buttonsSpacer;

    private OnMenuButtonClickedListener onMenuButtonClickedListener;
    private OnPopupMenuActionListener onPopupMenuActionListener;

    public MainToolbar(Context context) {
        super(context);
        init(context);
    }

    public MainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_toolbar, this);
        titleLayout = (FrameLayout) findViewById(R.id.title_layout);
        actionsLayout = (LinearLayout) findViewById(R.id.actions_layout);
        menuActionButton = (TaborActionButton) findViewById(R.id.menu_action_button);
        backActionButton = (TaborActionButton) findViewById(R.id.back_action_button);
        buttonsSpacer = findViewById(R.id.buttons_spacer);
        popupActionButton = findViewById(R.id.popup_button);

        backActionButton.setVisibility(GONE);
        popupActionButton.setVisibility(GONE);
        buttonsSpacer.setVisibility(VISIBLE);

        // Both buttons report to one callback, and the flag tells back (true) from menu (false).
        menuActionButton.setOnClickListener(new MenuClicked(false));
        backActionButton.setOnClickListener(new MenuClicked(true));
        popupActionButton.setOnClickListener(new PopupClicked());
    }

    public void setTitle(int titleRes) {
        setTitle(getResources().getString(titleRes));
    }

    /**
     * Builds a white text view with the big text size read in pixels and a medium sans-serif face,
     * then replaces any current title.
     */
    public void setTitle(String title) {
        TextView titleTextView = new TextView(getContext());
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.taborBigTextSize));
        titleTextView.setText(title);
        titleTextView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        setTitleView(titleTextView);
    }

    public void setTitleView(int titleViewRes) {
        // Inflated without a parent, so its root layout params are replaced by the wrap-content
        // ones set below.
        setTitleView(LayoutInflater.from(getContext()).inflate(titleViewRes, null));
    }

    public void setTitleView(View titleView) {
        setTitleView(titleView, Gravity.CENTER_HORIZONTAL, 0);
    }

    public void setTitleViewAtLeft(View titleView, int marginLeft) {
        setTitleView(titleView, Gravity.LEFT, marginLeft);
    }

    private void setTitleView(View titleView, int gravity, int marginLeft) {
        // Clears the slot first, so only one title view is shown at a time.
        titleLayout.removeAllViews();
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        layoutParams.leftMargin = marginLeft;
        titleLayout.addView(titleView, layoutParams);
    }

    public TaborActionButton addActionButton(int iconRes) {
        return addActionButton(iconRes, R.dimen.main_toolbar_button_size);
    }

    /**
     * Appends a square button after any added before, with both sides taken from the given
     * dimension resource, centered vertically. Nothing here removes buttons, so repeated calls
     * keep adding. Returns the button so the caller can attach a click listener.
     */
    public TaborActionButton addActionButton(int iconRes, int buttonSizeRes) {
        int buttonSize = getResources().getDimensionPixelSize(buttonSizeRes);
        TaborActionButton actionButton = new TaborActionButton(getContext());
        actionButton.setImageResource(iconRes);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonSize,
                buttonSize);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        actionsLayout.addView(actionButton, layoutParams);
        return actionButton;
    }

    public TaborActionButton addColoredActionButton(int iconRes, int colorRes) {
        // Sized like addActionButton(int), then tinted from a color resource.
        TaborActionButton actionButton = addActionButton(iconRes);
        actionButton.setTintColorResource(colorRes);
        return actionButton;
    }

    public void setMenuButtonAsBack(boolean asBack) {
        // After this, exactly one of menu and back is visible.
        menuActionButton.setVisibility(asBack ? GONE : VISIBLE);
        backActionButton.setVisibility(asBack ? VISIBLE : GONE);
    }

    /**
     * Hides both, so neither callback can be triggered until setMenuButtonAsBack is called.
     */
    public void hideMenuButton() {
        menuActionButton.setVisibility(GONE);
        backActionButton.setVisibility(GONE);
    }

    public void showPopupMenuToolbarAction() {
        // The popup button takes the spacer's place; hidePopupMenuToolbarAction reverses both.
        popupActionButton.setVisibility(VISIBLE);
        buttonsSpacer.setVisibility(GONE);
    }

    public void hidePopupMenuToolbarAction() {
        popupActionButton.setVisibility(GONE);
        buttonsSpacer.setVisibility(VISIBLE);
    }

    public void setOnMenuButtonClickedListener(OnMenuButtonClickedListener onMenuButtonClickedListener){
        this.onMenuButtonClickedListener = onMenuButtonClickedListener;
    }

    public void setOnPopupMenuActionListener(OnPopupMenuActionListener onPopupMenuActionListener){
        this.onPopupMenuActionListener = onPopupMenuActionListener;
    }

    /**
     * One instance per button, carrying whether it is the back button.
     */
    private class MenuClicked implements OnClickListener {
        private final boolean asBack;

        public MenuClicked(boolean asBack) {
            this.asBack = asBack;
        }

        @Override
        public void onClick(View v) {
            // The listener may be set later or left null; clicks before that are ignored.
            if (onMenuButtonClickedListener!=null){
                onMenuButtonClickedListener.onMenuButtonClicked(MainToolbar.this, asBack);
            }
        }
    }

    private class PopupClicked implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (onPopupMenuActionListener != null) {
                onPopupMenuActionListener.onPopupMenuAction(MainToolbar.this);
            }
        }
    }

    /**
     * Receives the toolbar and whether the back button (true) or the menu button (false) was
     * tapped.
     */
    public interface OnMenuButtonClickedListener {
        void onMenuButtonClicked(MainToolbar mainMenu, boolean asBack);
    }

    public interface OnPopupMenuActionListener {
        void onPopupMenuAction(MainToolbar mainMenu);
    }
}
