package ru.dalmenix.search2.activities.support

import ru.dalmenix.search2.activities.application.ApplicationActivity

/**
 * The ApplicationActivity that support screens (FAQ sections, the fullscreen photo) start in, with
 * FRAGMENT_CLASS_EXTRA and FRAGMENT_BUNDLE_EXTRA. TransitionManager shows further screens in it in
 * place, as in ApplicationActivity.
 */
class SupportApplicationActivity : ApplicationActivity()
