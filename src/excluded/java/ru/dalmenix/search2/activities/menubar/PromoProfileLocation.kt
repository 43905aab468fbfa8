/*
 * Renders a profile's location through the shared ProfileLocation component, with the online badge
 * and yellow text turned on.
 */
package ru.dalmenix.search2.activities.menubar

import androidx.compose.runtime.Composable
import ru.dalmenix.search2.core_ui.components.ProfileLocation
import ru.dalmenix.search2.core_ui.data.ProfileVO

private class PromoProfileLocation(
	private val data: ProfileVO,
) {
	@Composable
	operator fun invoke() {
		ProfileLocation(
			data = data,
			hasOnlineBadge = true,
			useYellowText = true,
		)
	}
}
