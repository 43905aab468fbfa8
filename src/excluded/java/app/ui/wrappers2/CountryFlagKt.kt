/*
 * Shows a user's country as an optional flag image followed by the country name on one vertically
 * centred row. If no flag drawable resolves, the name is shown alone.
 */
package app.ui.wrappers2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.profile.UserProfile2
import app.ui.calling.ThemeColors2
import ui.text.TextIconResolver
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.enums.Country

@Composable
fun drawCountryFlag(data: UserProfile2, small: Boolean = false, showFlag: Boolean = true, color: Color = Color.Unspecified) {
    val country: Country = data.country
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (showFlag) {
            // The lookup is remembered per country, so it only runs again when the profile's
            // country changes. If the map instance or the country's drawable is missing, the
            // result is null.
            val flag: Int? = remember(country) { CountryMap.instance()?.drawableByCountry(country) }
            if (flag != null) {
                // With small set, the flag is 14 dp followed by a 4-wide gap; otherwise it is 16
                // dp with a 6-wide gap.
                Image(painterResource(flag), null, modifier = Modifier.size(if (small) 14.dp else 16.dp))
                TextIconResolver.HorizontalSpacer(modifier = Modifier, width = if (small) 4 else 6)
            }
        }
        // The default Color.Unspecified lets the style decide the colour. The name stays on one
        // line and ellipsizes.
        Text(
            data.countryName,
            color = color,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = ThemeColors2.withDefaultTextStyle(LocalTextStyle.current),
        )
    }
}
