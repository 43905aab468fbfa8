package app.composables

/**
 * A screen whose view is drawn with Compose.
 */
interface ComposeScreen
