package screens

/**
 * Marks a fragment that handles touches itself: ApplicationActivity neither hides the keyboard
 * nor passes it the touch.
 */
interface TouchHandlingFragment
