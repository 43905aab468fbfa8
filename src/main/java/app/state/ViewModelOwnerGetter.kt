/*
 * Supplies the fragment returned by ParentFragmentGetter as the view-model store owner.
 */
package app.state

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerGetter(private val parentGetter: ParentFragmentGetter) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = parentGetter.invoke()
}
