package app.ui4

/**
 * The screens that report their bar heights; the same contract as [v8.InsetsProvider].
 */
typealias InsetsAwareScreen = v8.InsetsProvider
