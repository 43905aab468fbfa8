/*
 * Common base for the SDK's fragments, giving each one the activity-scoped MainViewModel and a
 * full-screen flag that defaults to false.
 */
package com.yandex.pay.core.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.yandex.pay.core.viewmodels.ApplicationViewModel
import com.yandex.pay.core.viewmodels.MainViewModel

public abstract class BaseFragment<VM : ApplicationViewModel> : Fragment {

    protected val mainViewModel: MainViewModel by activityViewModels()

    public constructor()

    public constructor(resId: Int) : super(resId)

    public open fun isFullScreen(): Boolean = false
}
