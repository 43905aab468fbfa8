/*
 * Renders a profile name through ProfileName with last-seen and online indicators off, wrapped in
 * a Box that adds padding around it.
 */
package ru.dalmenix.search2.activities.menubar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ProfileName
import ru.dalmenix.search2.core_ui.data.ProfileVO

private class UserProfileName(
	private val data: ProfileVO,
) {
	@Composable
	operator fun invoke() {
		// 6 dp on the left and right, 2 dp on the top and bottom.
		Box(
			modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
		) {
			ProfileName(
				data = data,
				hasLastSeen = false,
				showOnline = false,
			)
		}
	}
}
