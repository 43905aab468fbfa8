/*
 * Toolbar-icon callback that reopens the fragment's description dialog.
 */
package app.renlelio

class ShowDescriptionFunction(private val receiver: RenleLioFragment) : Function0<Unit> { override fun invoke() { receiver.showDescriptionDialog() } }
