/*
 * Draws a profile badge as a rounded, translucent grey pill with an optional icon followed by the
 * badge text. RenderBadge picks a drawable from the BadgeModel's type. Zodiac signs map to one
 * icon per sign, and the other kinds each have a fixed icon. Zodiac.Unknown and Interest give no
 * icon, so those badges show only their text.
 */
package app.image2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors
import app.theme.LocalThemeTypography
import app.ui.text.HorizontalSpacer
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Zodiac

/**
 * ARGB value whose top byte 0x99 makes the grey partly see-through, so the pill background lets
 * what is behind it show.
 */
val badgeColor = Color(0x99B1B1B1)

@Composable
fun RenderBadge(badge: BadgeModel) {
    Row(
        modifier = Modifier
            .background(
                color = badgeColor,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        // The when yields a drawable id or null. The ?.let below adds the icon and its 4 dp spacer
        // only for a non-null id, so text-only badges have no leading gap.
        when (badge.type) {
            is BadgeType.ZodiacSign -> when (badge.type.type) {
                // An unknown sign has no icon, so only the text is drawn.
                Zodiac.Unknown -> null
                Zodiac.Aries -> R.drawable.ic_zodiac_oven
                Zodiac.Taurus -> R.drawable.ic_zodiac_telets
                Zodiac.Gemini -> R.drawable.ic_zodiac_bliznetsi
                Zodiac.Cancer -> R.drawable.ic_zodiac_rak
                Zodiac.Leo -> R.drawable.ic_zodiac_lion
                Zodiac.Virgo -> R.drawable.ic_zodiac_deva
                Zodiac.Balance -> R.drawable.ic_zodiac_vesi
                Zodiac.Scorpio -> R.drawable.ic_zodiac_scorpion
                Zodiac.Sagittarus -> R.drawable.ic_zodiac_strelets
                Zodiac.Capricorn -> R.drawable.ic_zodiac_kozerog
                Zodiac.Aquarius -> R.drawable.ic_zodiac_vodoley
                Zodiac.Fish -> R.drawable.ic_zodiac_fish
            }

            BadgeType.Profession -> R.drawable.ic_badge_profession
            BadgeType.Height -> R.drawable.ic_badge_height
            BadgeType.Alcohol -> R.drawable.ic_badge_alcohol
            BadgeType.Smoking -> R.drawable.ic_badge_smoking
            // Interest badges fall through to the text-only case.
            BadgeType.Interest -> null
            BadgeType.Housing -> R.drawable.ic_badge_housing
            BadgeType.Transport -> R.drawable.ic_badge_transport
        }?.let { drawableRes ->
            Icon(
                painter = painterResource(drawableRes),
                contentDescription = null,
                tint = LocalThemeColors.current.badgeContent,
            )
            HorizontalSpacer(Modifier, 4.dp)
        }

        // Only the first character is uppercased and the rest is kept as is, e.g. "engineer"
        // becomes "Engineer". Empty text stays empty.
        Text(
            text = badge.text.replaceFirstChar { char -> char.uppercase() },
            color = LocalThemeColors.current.badgeContent,
            style = LocalThemeTypography.current.badgeText,
        )
    }
}
