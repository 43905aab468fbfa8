package ru.dalmenix.search2.activities.support

import ru.dalmenix.search2.activities.application.SimpleApplicationActivity

/**
 * The SimpleApplicationActivity that support screens start in outside single-activity mode, with
 * FRAGMENT_CLASS_EXTRA and FRAGMENT_BUNDLE_EXTRA. TransitionManager shows further screens in it in
 * place, as in SimpleApplicationActivity.
 */
class SupportSimpleApplicationActivity : SimpleApplicationActivity()
