/*
 * Draws a short rounded bar centred in a full-width row, using the theme separator colour unless a
 * colour is passed.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2

@Composable
fun Separator(color: Color = ThemeColors2.localSurface.current.separator) {
    Box(Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        // A 40 by 4 dp bar with CircleShape gets fully rounded ends. With 8 dp of padding above
        // and below, the row is 20 dp tall.
        Box(
            Modifier
                .width(40.dp)
                .height(4.dp)
                .background(color, CircleShape)
        )
    }
}
