/*
 * Shows a field's validation state: applyState records the state and picks the field background
 * and icon for it.
 */
package animation

import android.view.View
import android.widget.ImageView
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.ValidationState

/**
 * Контроллер валидации поля.
 */
class FieldValidationBinder(
	/** Вью иконки валидации. */
	private val iconView: ImageView,
	/** Вью поля валидации. */
	private val fieldView: View
) {
	/** Активованое состояние. */
	@JvmField var state = ValidationState.Default

	/**
	 * Valid and Invalid get their own background and icon. Any other state gets the default
	 * background and no icon, and an icon id of 0 hides the icon view.
	 */
	fun applyState(newState: ValidationState) {
		state = newState
		val backgroundId: Int
		val iconId: Int
		when (newState) {
			ValidationState.Valid -> {
				backgroundId = R.drawable.tabor_valid_field
				iconId = R.drawable.ic_valid
			}

			ValidationState.Invalid -> {
				backgroundId = R.drawable.tabor_invalid_field
				iconId = R.drawable.ic_invalid
			}

			else -> {
				backgroundId = R.drawable.tabor_default_field
				iconId = 0
			}
		}
		fieldView.setBackgroundResource(backgroundId)
		iconView.setImageResource(iconId)
		iconView.visibility = if (iconId == 0) View.GONE else View.VISIBLE
	}
}
