/*
 * Observer that copies each new keyboard height into the fragment's panelState and sizes the
 * smiles panel to it. A positive height is also kept in smilesHeight so the panel can reopen at
 * the last keyboard size. The keyboardTrackingStarted flag, set by the smiles toggle, skips the
 * resize for one change and is cleared afterwards.
 */
package app.chat;

import android.view.View;
import android.view.ViewGroup;

import ru.dalmenix.search2.utils.keyboard.KeyboardHeightObserver;

public final class KeyboardHeightListener implements KeyboardHeightObserver {
    public final InputMessageFragment fragment;

    public KeyboardHeightListener(InputMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeyboardHeightChanged(int height, int orientation) {
        // A repeated report of the same height is ignored, so layout is requested only on a real
        // change.
        if (fragment.panelState != height) {
            fragment.panelState = height;
            if (height > 0) {
                fragment.smilesHeight = height;
            }
            // getView is null before the view exists and after it is destroyed, so the binding is
            // not touched then.
            if (!fragment.keyboardTrackingStarted && fragment.getView() != null) {
                ViewGroup.LayoutParams layoutParams = fragment.getBinding().smilesLayout.getLayoutParams();
                if (layoutParams != null)
                    layoutParams.height = height;

                fragment.getBinding().smilesLayout.setVisibility(View.INVISIBLE);
            }
            fragment.keyboardTrackingStarted = false;
            if (fragment.getView() != null)
                fragment.getBinding().smilesLayout.requestLayout();
        }
    }
}
