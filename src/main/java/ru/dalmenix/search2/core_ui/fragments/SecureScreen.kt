/*
 * Sets or clears FLAG_SECURE on the window of the implementing fragment's host activity, or of the
 * implementing activity itself.
 */
package ru.dalmenix.search2.core_ui.fragments

import android.app.Activity
import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * Lets a fragment or activity mark its window as secure, blocking screenshots.
 */
interface SecureScreen {

    /**
     * The window comes from the host activity for a Fragment and from itself for an Activity. A
     * detached fragment or any other implementer makes this call a no-op.
     */
    fun lockScreen() {
        (
                if (this is Fragment) activity
                else if (this is Activity) this
                else null
                )
            ?.window
            ?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun unlockScreen() {
        (
                if (this is Fragment) activity
                else if (this is Activity) this
                else null
                )
            ?.window
            ?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
