/*
 * Draws a 24dp blacklist icon centered in a 48dp box, which is itself centered in an outer box.
 */
package ru.dalmenix.search2.activities.calls

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

/**
 * Иконка чёрного списка 24dp по центру контейнера 48dp
 */
@Composable
internal fun CallsPagerLambda3() {
    // The outer box has no size of its own, so it wraps the 48dp box and centers it in whatever
    // space the parent gives.
    Box(contentAlignment = Alignment.Center) {
        Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            // A null contentDescription makes accessibility services treat the image as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.icn_blacklist),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
