/*
 * Dismisses the given MessageDialog when invoked as a function that takes no arguments.
 */
package ru.dalmenix.search2.dialogs

class DismissDialogFunction2(private val dialog: MessageDialog) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }
}
