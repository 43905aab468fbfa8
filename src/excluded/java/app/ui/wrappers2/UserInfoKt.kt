/*
 * Lays out one row for a user: optional leading icons, the name, the age and an online dot. The
 * name is coloured by an override or by gender. Each optional piece appears only when both its
 * flag argument and the matching profile data allow it.
 */
package app.ui.wrappers2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.profile.UserProfile2
import app.ui.calling.ThemeColors2
import ui.text.TextIconResolver
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

@Composable
fun drawUserInfo(data: UserProfile2, showIcon: Boolean = false, showSecondIcon: Boolean = false, hasGender: Boolean = true, showOnline: Boolean = true, bold: Boolean = true, showNote: Boolean = false, color: Color? = null) {
    // Any status other than Offline counts as online for the dot.
    val isOnline: Boolean = data.onlineStatus != OnlineStatus.Offline
    // Names without gender colouring get an explicit weight
    val fontWeight: FontWeight? = if (hasGender) null else FontWeight.Normal
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (showIcon && data.hasIcon) {
            // The theme must supply this icon whenever showIcon is set and the profile has an
            // icon, because of the !!.
            val icon = ThemeColors2.localRipple.current.icon!!
            Icon(icon, null, Modifier.size(16.dp), ThemeColors2.localSurface.current.iconTint)
            TextIconResolver.HorizontalSpacer(modifier = Modifier, width = 4)
        }
        if (showSecondIcon && data.hasSecondIcon) {
            val painter = ThemeColors2.localRipple.current.secondIcon!!
            Image(painter, null, modifier = Modifier.size(16.dp))
            TextIconResolver.HorizontalSpacer(modifier = Modifier, width = 4)
        }
        // A resolved display name is used first, and the plain name is the fallback when
        // resolveDisplayName returns null.
        val name: String = resolveDisplayName(data.displayName) ?: data.name
        val textColor: Color
        // An explicit colour always wins over gender colouring. Any gender other than Male gets
        // the female colour. With hasGender false and no override, Color.Unspecified leaves the
        // colour to the style.
        if (color != null) {
            textColor = color
        } else if (hasGender) {
            if (data.gender == Gender.Male) {
                textColor = ThemeColors2.localSurface.current.maleNameColor
            } else {
                textColor = ThemeColors2.localSurface.current.femaleNameColor
            }
        } else {
            textColor = Color.Unspecified
        }
        // A weight of 1 without fill lets the name shrink and ellipsize when space runs out, so
        // the age and online dot keep their room.
        Text(name, modifier = Modifier.weight(1.0f, fill = false), color = textColor,
            fontWeight = fontWeight, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1,
            style = ThemeColors2.withDefaultTextStyle(LocalTextStyle.current),
        )
        if (data.age > 0) {
            // The age takes the explicit weight only with showNote. For example, hasGender false
            // with showNote true gives Normal, while showNote false leaves the weight null.
            Text(", ${data.age}", fontWeight = if (showNote) fontWeight else null, maxLines = 1,
                style = ThemeColors2.withDefaultTextStyle(LocalTextStyle.current)
            )
        }
        if (showOnline && isOnline) {
            Spacer(Modifier.width(5.dp))
            Image(painterResource(R.drawable.ic_status_online), null, modifier = Modifier.size(6.dp))
        }
    }
}
