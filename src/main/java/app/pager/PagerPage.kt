/*
 * Base page with empty select and deselect hooks that subclasses may override.
 */
package app.pager

import app.fragment.ApplicationFragment

abstract class PagerPage : ApplicationFragment() {
    open fun onPageSelected() {}
    open fun onPageDeselected() {}
}
