package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The count inside a button's round badge, centred, in the content colour of the surface the
 * badge draws.
 */
@Composable
fun BadgeContent(count: Int) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = count.toString(),
            color = LocalContentColor.current,
            maxLines = 1,
            style = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.W600)
        )
    }
}
