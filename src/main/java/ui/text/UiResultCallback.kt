package ui.text

import androidx.fragment.app.Fragment

/**
 * Runs a result on the fragment only while it is added.
 */
class UiResultCallback(private val fragment: Fragment) {
    fun run(block: () -> Unit) {
        if (fragment.isAdded) block()
    }
}
