/*
 * Shows a profile's city on one ellipsized line, optionally preceded by its country flag. The flag
 * drawable is looked up through CountryMap and remembered per country. The small flag shrinks both
 * the icon and the gap after it: 14dp and 4dp instead of 16dp and 6dp.
 */
package components.profiles

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.base.ProfileVo
import app.theme.applyCenteredLineHeight
import ru.dalmenix.search2.data.CountryMap

@Composable
fun ProfileLocation(data: ProfileVo, small: Boolean = false, showFlag: Boolean = true) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (showFlag) {
            // Keyed on the country's ordinal, so the lookup reruns only when the profile's country
            // changes, not on every recomposition.
            val res = remember(data.country.ordinal) { CountryMap.instance().drawableByCountry(data.country) }
            Image(painter = painterResource(id = res), contentDescription = null, modifier = Modifier.size(if (small) 14.dp else 16.dp))
            Spacer(Modifier.width(if (small) 4.dp else 6.dp))
        }
        // With softWrap false and maxLines 1, a long city name stays on one line and is cut with
        // an ellipsis at the Row's available width.
        Text(data.city,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = LocalTextStyle.current.applyCenteredLineHeight())
    }
}
