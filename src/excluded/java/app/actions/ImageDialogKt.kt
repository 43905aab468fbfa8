/*
 * Pairs the item list for an index with a dismiss menu for the same index inside an anchored
 * dialog, and previews thirty such dialogs in a scrolling column.
 */
package app.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.anchor.anchorDialogContent

@Composable
fun ImageDialog(index: Int) {
	// remember keeps one LongIgnoringConsumer for this call site across recompositions.
	anchorDialogContent(content = {
		ItemListContent(index)
	}, menu = { onDismiss ->
		DismissDialogContent(index)(onDismiss)
	}, scope = remember { LongIgnoringConsumer() })
}


@Composable
fun ImageDialogPreviews() {
	Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
		repeat(30) {
			// repeat counts from 0, so the dialogs get indexes 1 to 30.
			ImageDialog(it + 1)
		}
	}
}
