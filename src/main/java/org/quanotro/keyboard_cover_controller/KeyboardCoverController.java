/*
 * Switches a custom cover view and the soft keyboard over one text field, so that at most one of
 * them shows. It detects the keyboard by watching the content view's visible frame on each layout
 * pass and saves the last measured keyboard height, so the cover opens at that size. The button
 * cycles the state: nothing shown → cover, keyboard → cover, and cover → keyboard. The registered
 * listener is told of each change. build must be called before any of this works, because it
 * attaches the button and layout listeners.
 */
package org.quanotro.keyboard_cover_controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class KeyboardCoverController {

    public enum Visibility {
        Invisible, Keyboard, Cover
    }

    private final View contentView;
    private final Activity activity;
    private final SharedPreferences preferences;
    private final View coverView, button;
    private final EditText editText;
    private boolean keyboardVisible;
    /**
     * Set when the button hides the keyboard, so the hide detected next opens the cover instead of
     * leaving nothing shown. It is cleared after each detected hide.
     */
    private boolean keyboardWasHiddenOnToggle;

    private final static String HEIGHT_PREF = "HEIGHT_PREF";
    /**
     * 240dp converted to pixels, for example 720 px at a density of 3. It is used until a keyboard
     * height has been measured and saved.
     */
    private final int DEFAULT_HEIGHT;

    private OnVisibilityChangeListener onVisibilityChangeListener = new OnVisibilityChangeListener() {
        @Override
        public void onVisibilityChanged(Visibility visibility) {
        }
    };

    /**
     * Time of the last detected keyboard show or hide, read by onPreDraw to hold back frames right
     * after the change.
     */
    private long lastKeyboardStateChangedTime;

    public KeyboardCoverController(Activity activity, View keyboardCoverView, EditText editText, View button) {
        DEFAULT_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, activity.getResources().getDisplayMetrics());
        this.activity = activity;
        contentView = this.activity.findViewById(android.R.id.content);
        preferences = this.activity.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        coverView = keyboardCoverView;
        this.editText = editText;
        this.button = button;
    }

    /**
     * Focusing the field first lets showKeyboard target it later.
     */
    public void build() {
        editText.requestFocus();
        restoreHeight();
        addButtonListener();
        addKeyboardListener();
    }

    /**
     * Returns whether anything was showing, so a caller can tell if the dismiss took effect.
     */
    public boolean dismiss() {
        Visibility visibility = getVisibility();
        switch (visibility) {
            case Invisible:
                return false;
            case Keyboard:
                // The listener is not called here. The layout listener reports Invisible once it
                // sees the keyboard gone, because the toggle flag is unset.
                hideKeyboard();
                return true;
            case Cover:
                hideCover();
                onVisibilityChangeListener.onVisibilityChanged(Visibility.Invisible);
                return true;
            default:
                return false;
        }
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        this.onVisibilityChangeListener = onVisibilityChangeListener;
    }


    private void saveHeight(int height) {
        preferences.edit().putInt(HEIGHT_PREF, height).apply();
    }

    private int restoreHeight() {
        return preferences.getInt(HEIGHT_PREF, DEFAULT_HEIGHT);
    }

    private void addButtonListener() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeVisibilityCoverStateToNext();
            }
        });
    }

    private void addKeyboardListener() {
        ViewTreeObserver.OnGlobalLayoutListener listener = new GlobalListener(contentView, new WeakReference<>(this));
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // The cast succeeds because GlobalListener implements both listener interfaces, so one
        // object holding a weak reference serves both callbacks.
        contentView.getViewTreeObserver().addOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) listener);
    }

    private void changeVisibilityCoverStateToNext() {
        Visibility visibility = getVisibility();
        switch (visibility) {
            case Invisible:
                showCover();
                onVisibilityChangeListener.onVisibilityChanged(Visibility.Cover);
                break;
            case Keyboard:
                keyboardWasHiddenOnToggle = true;
                hideKeyboard();
                break;
            case Cover:
                // The cover is hidden later, when the layout listener detects the keyboard and
                // calls onKeyboardShow.
                showKeyboard();
                break;
        }
    }

    private void onKeyboardShow() {
        hideCover();
        onVisibilityChangeListener.onVisibilityChanged(Visibility.Keyboard);
    }

    private void onKeyboardHide() {
        if (keyboardWasHiddenOnToggle) {
            showCover();
            onVisibilityChangeListener.onVisibilityChanged(Visibility.Cover);
        } else {
            onVisibilityChangeListener.onVisibilityChanged(Visibility.Invisible);
        }
    }

    private void showCover() {
        if (coverView.getLayoutParams() != null) {
            // The cover takes the saved keyboard height so it fills the same space. This is
            // skipped when the view has no layout params.
            coverView.getLayoutParams().height = restoreHeight();
        }
        coverView.setVisibility(View.VISIBLE);
    }

    private void hideCover() {
        coverView.setVisibility(View.GONE);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private Visibility getVisibility() {
        if (keyboardVisible) {
            return Visibility.Keyboard;
        } else if (coverView.getVisibility() == View.VISIBLE) {
            return Visibility.Cover;
        } else {
            return Visibility.Invisible;
        }
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(Visibility visibility);
    }

    /**
     * Holds the controller only weakly, so the view tree does not keep it alive. Once the
     * controller is collected, the next callback removes both listeners.
     */
    private static class GlobalListener implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnPreDrawListener {

        private final View contentView;
        private final WeakReference<KeyboardCoverController> keyboardCoverControllerWeakReference;

        private GlobalListener(View contentView, WeakReference<KeyboardCoverController> keyboardCoverControllerWeakReference) {
            this.contentView = contentView;
            this.keyboardCoverControllerWeakReference = keyboardCoverControllerWeakReference;
        }

        @Override
        public void onGlobalLayout() {
            KeyboardCoverController keyboardCoverController = keyboardCoverControllerWeakReference.get();
            if (keyboardCoverController == null) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                return;
            }
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            int screenHeight = contentView.getRootView().getHeight();

            // The visible frame ends above the keyboard, so the gap below it to the root view's
            // height is taken as the keyboard height.
            int keypadHeight = screenHeight - r.bottom;
            // A gap above 15% of the height counts as a keyboard. For example, a height of 2000
            // and a bottom of 1200 give 800 > 300, so it is visible and 800 is saved. A small gap,
            // such as a navigation bar, does not count.
            if (keypadHeight > screenHeight * 0.15) {

                // The height is saved on every layout while the keyboard is up, so the stored
                // value follows keyboard size changes.
                keyboardCoverController.saveHeight(keypadHeight);

                if (!keyboardCoverController.keyboardVisible) {
                    keyboardCoverController.keyboardVisible = true;
                    keyboardCoverController.lastKeyboardStateChangedTime = Calendar.getInstance().getTimeInMillis();
                    keyboardCoverController.onKeyboardShow();
                }

            } else if (keyboardCoverController.keyboardVisible) {
                keyboardCoverController.keyboardVisible = false;
                keyboardCoverController.lastKeyboardStateChangedTime = Calendar.getInstance().getTimeInMillis();
                keyboardCoverController.onKeyboardHide();
                // Cleared only after onKeyboardHide has read it, so the toggle choice applies to
                // this one hide only.
                keyboardCoverController.keyboardWasHiddenOnToggle = false;
            }
        }

        @Override
        public boolean onPreDraw() {
            KeyboardCoverController controller = keyboardCoverControllerWeakReference.get();
            if (controller == null) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Returning false cancels drawing for about 30 ms after a keyboard state change, which
            // skips frames where the cover and keyboard layout are still changing.
            return currentTime - controller.lastKeyboardStateChangedTime > 30;
        }
    }
}
