/*
 * Lists thirty rows in a vertically scrolling column, each row built by ListItemDemo through
 * AnchorDialogWrapper. A row supplies a labelled anchor and a dialog body holding a title and five
 * menu items, each wired to the wrapper's dismiss callback.
 */
package app.images

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.base.MenuItemVO
import app.ui.components.MenuItem
import popup.AnchorDialogWrapper

@Composable
private fun ListItemDemo(i: Int) {
	// onSelect gets an empty lambda; rows differ only by index.
	AnchorDialogWrapper(
		onSelect = {},
		anchorContent = {
			Column(Modifier.fillMaxWidth()) {
				Text(
					text     = "Item $i",
					style    = MaterialTheme.typography.subtitle1,
					modifier = Modifier.padding(16.dp, 12.dp)
				)
				Divider()
			}
		},
		dialogContent = { onDismiss ->
			Surface(
				shape     = RoundedCornerShape(12.dp),
				elevation = 4.dp
			) {
				Column(Modifier.width(260.dp)) {
					// The title still reads the row parameter, since the loop below has not yet
					// rebound i: row 7 shows "Menu 7".
					Text(
						text      = "Menu $i",
						style     = MaterialTheme.typography.h6,
						modifier  = Modifier
							.fillMaxWidth()
							.padding(12.dp),
						textAlign = TextAlign.Center
					)
					// This loop variable shadows the row index, so every row lists "Menu item 1"
					// to "Menu item 5".
					for (i in 1..5) {
						MenuItem(MenuItemVO("Menu item $i", action = onDismiss))
					}
				}
			}
		}
	)
}

@Composable
fun PopupScreen() {
	Column(
		modifier = Modifier
			.fillMaxSize()
			.verticalScroll(rememberScrollState())
	) {
		for (i in 1..30) {
			ListItemDemo(i)
		}
	}
}
