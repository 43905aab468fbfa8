package common

import androidx.fragment.app.FragmentManager

/**
 * The fragment manager's back stack entries, oldest first, as ScreenNavigator.isFragmentOpened
 * matches their names against a fragment class.
 */
fun FragmentManager.backStackEntries(): List<FragmentManager.BackStackEntry> =
    (0 until backStackEntryCount).map { getBackStackEntryAt(it) }
