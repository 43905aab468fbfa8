/*
 * Adapts the owner lambda into a function that returns its ViewModel on each call.
 */
package ru.dalmenix.search2.activities.calls

import androidx.lifecycle.ViewModel
import callpermissions.ViewModelOwnerLambda

class ViewModelStoreGetter(
    val owner: ViewModelOwnerLambda
) : () -> ViewModel {
    override fun invoke(): ViewModel = owner()
}
