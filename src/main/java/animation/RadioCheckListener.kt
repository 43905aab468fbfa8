/*
 * Passes check changes to the widget's listener unless suppressListener is set; the flag is
 * cleared on every call, so it skips one change.
 */
package animation

import android.widget.CompoundButton
import ru.dalmenix.search2.widgets.RadioWidget

class RadioCheckListener(
	private val widget: RadioWidget,
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
		val suppressed = widget.suppressListener
		widget.suppressListener = false
		if (!suppressed) {
			widget.listener.onCheckedChanged(isChecked)
		}
	}
}
