/*
 * Shows the progress view only for true, and both false and null hide it.
 */
package app.sessionui

import androidx.lifecycle.Observer

class AuthorsVisibilityObserver(private val fragment: DradeZaFragment) : Observer<Boolean?> {
    override fun onChanged(b: Boolean?) {
        fragment.binding.popProgressView.setVisible(b == true)
    }
}
