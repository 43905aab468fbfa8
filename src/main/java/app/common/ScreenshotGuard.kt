package app.common

/**
 * The screen that blocks screenshots of its window, under the name these screens use.
 */
typealias ScreenshotGuard = ru.dalmenix.search2.core_ui.fragments.SecureScreen
