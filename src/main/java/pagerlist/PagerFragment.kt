package pagerlist

import app.fragment.ApplicationFragment

/**
 * A page of BasePagerFragment: told when its host resumes and pauses while it is the page shown.
 */
abstract class PagerFragment : ApplicationFragment() {
    open fun onPageResumed() {}
    open fun onPagePaused() {}
}
