/*
 * Renders a profile name through the shared ProfileName component, with last-seen and online
 * indicators both turned off.
 */
package ru.dalmenix.search2.activities.menubar

import androidx.compose.runtime.Composable
import ru.dalmenix.search2.core_ui.components.ProfileName
import ru.dalmenix.search2.core_ui.data.ProfileVO

private class PromoProfileName(
	private val data: ProfileVO,
) {
	@Composable
	operator fun invoke() {
		ProfileName(
			data = data,
			hasLastSeen = false,
			showOnline = false,
		)
	}
}
