package ru.dalmenix.search2.widgets

/**
 * Пустая заглушка для OnEditListener
 */
class OnTextChangedListener internal constructor(): TextInputWidget.OnEditListener {
    /**
     * Ignores every text change. Only this module can construct it.
     */
    override fun onEdit(text: String) { }
}
