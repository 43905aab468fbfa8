package app.composables

/**
 * A screen that hands callbacks to its Compose content.
 */
interface ComposeCallbacks
