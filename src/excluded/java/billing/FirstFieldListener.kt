/*
 * When the first field's text changes, marks that field as the form's focused widget.
 */
package billing

import ru.dalmenix.search2.widgets.TextInputWidget

class FirstFieldListener(private val form: RefillMobileFragment) : TextInputWidget.OnTextChangedListener {
  
  override fun onTextChanged(s: String?) {
    form.focusedWidget = form.binding.fields.firstField
  }
}
