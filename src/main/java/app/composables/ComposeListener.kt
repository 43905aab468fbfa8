package app.composables

/**
 * A screen that answers the events of its Compose content.
 */
interface ComposeListener
