/*
 * Hides the soft keyboard when a touch-down lands outside every registered view. Views are
 * collected with addView. processOutsideTouch then tests the raw screen point against each view's
 * current on-screen rectangle. Hiding goes through VirtualKeyboard: either its static hide with
 * the activity or the instance given to the constructor.
 */
package ru.dalmenix.search.services;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AutoHideKeyboardDispatcher {

    /**
     * Views whose area counts as inside; with none registered, every touch-down hides the
     * keyboard.
     */
    private final List<View> viewKeyboardList = new ArrayList<>();
    /**
     * Each constructor sets exactly one of activity and virtualKeyboard, and processOutsideTouch
     * picks the hide call by which one is non-null.
     */
    private final Activity activity;
    private final VirtualKeyboard virtualKeyboard;

    public AutoHideKeyboardDispatcher(Activity activity) {
        this.activity = activity;
        virtualKeyboard = null;
    }

    public AutoHideKeyboardDispatcher(VirtualKeyboard virtualKeyboard) {
        this.virtualKeyboard = virtualKeyboard;
        activity = null;
    }

    public void addView(View view) {
        viewKeyboardList.add(view);
    }

    public boolean processOutsideTouch(MotionEvent event) {
        // Only the initial press is judged, so moves and releases of a gesture that began on an
        // editor never hide the keyboard.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        // Raw coordinates are screen-relative, matching the getLocationOnScreen values used for
        // the view rectangles.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        for (View view : viewKeyboardList) {
            if (isPointerOnView(x, y, view)) {
                return false;
            }
        }

        if (activity != null) {
            VirtualKeyboard.hide(activity);
        } else {
            virtualKeyboard.hide();
        }

        return true;
    }

    private boolean isPointerOnView(int x, int y, View view) {
        final Rect rect = calculateViewRect(view);
        return rect.contains(x, y);
    }

    private Rect calculateViewRect(View view) {
        final int[] locationOnScreen = new int[2];
        view.getLocationOnScreen(locationOnScreen);

        // Rect.contains excludes the right and bottom edges: a 50x30 view at (100, 200) gives
        // (100, 200, 150, 230), so (149, 229) is inside and (150, 229) is not.
        final Rect rect = new Rect(
                (int) locationOnScreen[0],
                (int) locationOnScreen[1],
                (int) locationOnScreen[0] + view.getWidth(),
                (int) locationOnScreen[1] + view.getHeight());

        return rect;
    }
}
