/*
 * Wraps Material's TopAppBar with the app's back icon and a plain title, so a screen passes only
 * the title, the colour and the back action.
 */
package topbar

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

/**
 * A screen's top bar: a back button that calls [onNavigationClick], then the [title].
 */
@Composable
fun ThemeTaborTopBar(
    title: String,
    backgroundColor: Color,
    onNavigationClick: () -> Unit,
) {
    // Zero elevation draws the bar without a shadow.
    TopAppBar(
        title = { Text(text = title) },
        navigationIcon = {
            IconButton(onClick = onNavigationClick) {
                Icon(painter = painterResource(R.drawable.ic_back), contentDescription = null)
            }
        },
        backgroundColor = backgroundColor,
        elevation = 0.dp
    )
}
