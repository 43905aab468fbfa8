/*
 * Small icon composables, each drawing one drawable resource through painterResource. The content
 * description is null, so accessibility services treat them as decoration, and the caller's
 * modifier sets their size and placement.
 */
package ru.dalmenix.search2.core_ui.components.symp

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ru.dalmenix.search.R

/**
 * The heart on ButtonsView's like button.
 */
@Composable
fun IconHeartSmall(modifier: Modifier = Modifier) {
    Image(painter = painterResource(id = R.drawable.ic_heart_24), contentDescription = null, modifier = modifier)
}

/**
 * The cross on ButtonsView's skip button.
 */
@Composable
fun IconCrossSmall(modifier: Modifier = Modifier) {
    Image(painter = painterResource(id = R.drawable.ic_cross_vector), contentDescription = null, modifier = modifier)
}
