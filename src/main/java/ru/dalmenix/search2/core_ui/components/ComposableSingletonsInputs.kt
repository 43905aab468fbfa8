/*
 * Builds a composable column holding a text area, and a full-size padded Surface that shows that
 * column.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val textAreaContent: @Composable () -> Unit = {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The trailing lambda is empty, so whatever TextArea hands it is dropped.
        TextArea("") { }
    }
}
/**
 * Padding follows fillMaxSize, so the 16 dp inset sits inside the full bounds.
 */
val surfaceContent: @Composable () -> Unit = {
    Surface(Modifier.fillMaxSize().padding(16.dp), content = textAreaContent)
}
