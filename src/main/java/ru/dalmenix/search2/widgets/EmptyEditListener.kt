package ru.dalmenix.search2.widgets

/**
 * Edit listener that ignores every edit; set when a screen's view goes so edits reach nothing.
 */
class EmptyEditListener : TextInputWidget.OnEditListener {
    override fun onEdit(text: String?) {}
}
