/*
 * Text field that lets a caller handle key events before the input method sees them, such as the
 * back key while the soft keyboard is open.
 */
package org.quanotro.cover_handler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class PreImeEditText extends AppCompatEditText {
    private View.OnKeyListener onKeyPreImeListener;

    public PreImeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public PreImeEditText(Context context) {
        super(context);
    }

    /**
     * A listener that returns true consumes the event; otherwise, or when no listener is set, the
     * normal pre-IME handling runs.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (onKeyPreImeListener != null) {
            if (onKeyPreImeListener.onKey(this, keyCode, event)) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnKeyPreImeListener(View.OnKeyListener listener) {
        this.onKeyPreImeListener = listener;
    }
}
