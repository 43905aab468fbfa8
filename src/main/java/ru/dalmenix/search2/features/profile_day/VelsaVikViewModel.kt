package ru.dalmenix.search2.features.profile_day

import androidx.lifecycle.ViewModel

/**
 * The profile day screen's view model. It holds the members its callers use that are written so
 * far: the screen's tabs.
 */
class VelsaVikViewModel : ViewModel() {

    /** The screen's tabs: the profile shown in chosen cities or in chosen countries. */
    enum class Tab {
        ByCities,
        ByCountries
    }
}
