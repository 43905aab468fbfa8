package menubar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.base.ProfileVo
import components.profiles.ProfileLocation
import components.profiles.ProfileName

/**
 * The user's name in the menu bar's profile header: without the online mark, padded 6 dp across
 * and 2 dp down.
 */
@Composable
fun ProfileVo.showName() {
    Box(modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)) {
        ProfileName(data = this@showName, showOnline = false)
    }
}

/**
 * The promoted profile's name on the promo plate, without the online mark.
 */
@Composable
fun ProfileVo.promoProfileName() {
    ProfileName(data = this, showOnline = false)
}

/**
 * The promoted profile's place under its name on the promo plate.
 */
@Composable
fun ProfileVo.promoProfileDetails() {
    ProfileLocation(data = this)
}
