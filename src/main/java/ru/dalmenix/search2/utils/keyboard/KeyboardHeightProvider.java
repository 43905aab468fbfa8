package ru.dalmenix.search2.utils.keyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import org.quanotro.utils.R;

/**
 * The keyboard height provider, this class uses a PopupWindow to calculate the window height when the floating keyboard is opened and closed
 */
public class KeyboardHeightProvider extends PopupWindow {
    /**
     * The keyboard height observer
     */
    private KeyboardHeightObserver observer;

    /**
     * The cached landscape height of the keyboard
     */
    private int keyboardLandscapeHeight;
    /**
     * The cached portrait height of the keyboard
     */
    private int keyboardPortraitHeight;

    /**
     * The view that is used to calculate the keyboard height
     */
    private View popupView;
    /**
     * The parent view
     */
    private View parentView;
    /**
     * The root activity that uses this KeyboardHeightProvider
     */
    private AppCompatActivity activity;

    /**
     * The visible frame bottom of the popup at the first layout in portrait
     */
    private static int basePopupHeight = 0;
    /**
     * These baselines are static, so all instances share them. Each is taken only once per process
     * per orientation, and later providers reuse the first measurement.
     */
    private static boolean firstGlobalLayoutCalled;
    /**
     * The visible frame bottom of the popup at the first layout in landscape
     */
    private static int basePopupHeightLandscape = 0;
    private static boolean firstGlobalLayoutCalledLandscape;

    /**
     * Construct a new KeyboardHeightProvider
     *
     * @param activity The parent activity
     */
    public KeyboardHeightProvider(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflator.inflate(R.layout.keyboard_height_provider_popup, null, false);
        setContentView(this.popupView);

        // Adjust-resize makes the popup window shrink when the keyboard opens, so its visible
        // frame bottom moves with the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        // Zero width with full height keeps the popup out of sight while its height still follows
        // the window.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // Every layout pass of the popup triggers a measurement and a notification, so observers
        // may receive the same height repeatedly.
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (popupView != null) {
                handleOnGlobalLayout();
            }
        });
    }

    private final Handler handler = new Handler();

    /**
     * Start the KeyboardHeightProvider. Showing the popup is retried a few times
     * until the parent view has a window token.
     */
    public void start() {
        postStart(5);
    }

    /**
     * Tries up to times_num times, 100 ms apart. With 5 tries, the parent has about 500 ms to get
     * a window token, after which start() gives up silently.
     */
    private void postStart(int times_num) {
        if (times_num == 0) {
            return;
        }

        if (!isShowing() && parentView.getWindowToken() == null) {
            handler.postDelayed(() -> postStart(times_num - 1), 100);
        } else if (!isShowing() && parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            try {
                // showAtLocation can throw if the window is not usable. The failure is only
                // logged, and the provider then reports nothing.
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Close the keyboard height provider
     */
    public void close() {
        this.dismiss();
    }

    /**
     * Set the keyboard height observer to this provider. The observer will be notified when the keyboard height has changed.
     * For example when the keyboard is opened or closed.
     *
     * @param observer The observer to be added to this provider.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /**
     * Get the screen orientation
     *
     * @return the screen orientation
     */
    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Popup window itself is as big as the window of the Activity.
     * The keyboard can then be calculated by extracting the popup view bottom
     * from the activity window height.
     */
    private void handleOnGlobalLayout() {

        int screenOrientation = getScreenOrientation();

        // The first layout in each orientation is taken as the keyboard-closed baseline, so the
        // provider must be started while the keyboard is hidden.
        if (!firstGlobalLayoutCalled && screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            Rect rect = new Rect();
            popupView.getWindowVisibleDisplayFrame(rect);
            basePopupHeight = rect.bottom;
            firstGlobalLayoutCalled = true;
        }

        if (!firstGlobalLayoutCalledLandscape && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            Rect rect = new Rect();
            popupView.getWindowVisibleDisplayFrame(rect);
            basePopupHeightLandscape = rect.bottom;
            firstGlobalLayoutCalledLandscape = true;
        }

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // For example, a baseline of 1920 and a frame bottom of 1100 with the keyboard open gives
        // 820. With the keyboard closed, it gives 0.
        int keyboardHeight = (screenOrientation != Configuration.ORIENTATION_LANDSCAPE ? basePopupHeight : basePopupHeightLandscape) - rect.bottom;

        if (keyboardHeight == 0) {
            notifyKeyboardHeightChanged(0, screenOrientation);
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            this.keyboardPortraitHeight = keyboardHeight;
            notifyKeyboardHeightChanged(keyboardPortraitHeight, screenOrientation);
        } else {
            this.keyboardLandscapeHeight = keyboardHeight;
            notifyKeyboardHeightChanged(keyboardLandscapeHeight, screenOrientation);
        }
    }

    private void notifyKeyboardHeightChanged(int height, int orientation) {
        if (observer != null) {
            observer.onKeyboardHeightChanged(height, orientation);
        }
    }
}
