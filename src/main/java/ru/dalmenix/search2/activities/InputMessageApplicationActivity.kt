package ru.dalmenix.search2.activities

import ru.dalmenix.search2.activities.application.ApplicationActivity

/**
 * The ApplicationActivity that hosts the screens with a message input at the bottom (chat, post
 * and status comments, the photo viewer), started with FRAGMENT_CLASS_EXTRA and
 * FRAGMENT_BUNDLE_EXTRA. Navigators match hosts by exact class, so a screen opened from here starts
 * its own activity instead of replacing the input screen.
 */
class InputMessageApplicationActivity : ApplicationActivity()
