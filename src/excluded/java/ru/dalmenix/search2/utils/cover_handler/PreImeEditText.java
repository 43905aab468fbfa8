/*
 * Subclass of k_2 that lets a caller see key events before the input method handles them. A
 * listener set through setOnKeyPreImeListener is asked first; when it returns true, the event
 * counts as handled and the superclass pre-IME handling is skipped.
 */
package ru.dalmenix.search2.utils.cover_handler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import p.k_2;

public class PreImeEditText extends k_2 {
    private View.OnKeyListener onKeyPreImeListener;

    public PreImeEditText(Context context) {
        super(context);
    }

    public PreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreImeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // A null listener, or one that returns false, falls through to the default superclass
        // handling.
        if (onKeyPreImeListener != null && onKeyPreImeListener.onKey(this, keyCode, event))
            return true;
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyPreImeListener(View.OnKeyListener onKeyPreImeListener) {
        this.onKeyPreImeListener = onKeyPreImeListener;
    }
}
