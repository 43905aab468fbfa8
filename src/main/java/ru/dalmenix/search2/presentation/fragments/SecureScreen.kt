package ru.dalmenix.search2.presentation.fragments

import android.app.Activity
import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * An interface that allows you to prohibit taking screenshots of the host activity's window
 */
public interface SecureScreen {
    /**
     * Prohibit screenshots of the host activity's window
     */
    public fun lockScreen() {
        // Resolves a window only for a Fragment or an Activity; for any other implementer, or a
        // fragment not attached to an activity, nothing happens.
        val window = when (val that = this) {
            is Fragment -> that.activity
            is Activity -> that
            else -> null
        }?.window

        // Using FLAG_SECURE as both value and mask changes only that flag and leaves other window
        // flags as they were.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Allow screenshots of the host activity's window.
     */
    public fun unlockScreen() {
        val window = when (val that = this) {
            is Fragment -> that.activity
            is Activity -> that
            else -> null
        }?.window

        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
