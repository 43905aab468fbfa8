/*
 * Provides two pieces for a services list: a small rounded badge label and a clickable, elevated
 * card row built from resource ids. The card shows an icon, then a title that fills the remaining
 * width, then, when premiumSecond is non-null, that number as a badge at the end.
 */
package app.ui6

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppTypography
import ru.dalmenix.search.R

@Composable
fun showBadgeText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .background(colorResource(R.color.bg_brand_2_secondary), RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp),
        color = colorResource(R.color.text_brand_2),
        style = LocalAppTypography.current.label
    )
}

@Composable
fun showServiceItem(
    titleRes: Int,
    iconRes: Int,
    premiumSecond: Int?,
    isVip: Boolean = false,
    onClick: () -> Unit
) {
    // The same colour feeds both the card background and contentColorFor, so the icon and title
    // tint follow the background.
    val color = colorResource(R.color.tabor_services_item_background)

    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = true,
        shape = MaterialTheme.shapes.medium,
        color = color,
        contentColor = contentColorFor(color),
        elevation = 2.dp
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no content description, screen readers skip the icon and rely on the title
            // text.
            Icon(painter = painterResource(iconRes), contentDescription = null)
            Text(text = stringResource(titleRes), modifier = Modifier.weight(1f))
            // Zero still shows a badge reading 0; only null hides it.
            if (premiumSecond != null) {
                showBadgeText(premiumSecond.toString())
            }
        }
    }
}
