/*
 * Base fragment that exposes the activity-scoped MainViewModel, so fragments of one activity share
 * one instance. Its consumeBack returns false unless a subclass overrides it.
 */
package app.bindcard

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import payment.ui.BaseViewModel
import payment.ui.MainViewModel

abstract class ViewModelFragment<VM : BaseViewModel> : Fragment {

    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    val parentViewModel: MainViewModel by activityViewModels()

    open fun consumeBack(): Boolean {
        return false
    }
}
