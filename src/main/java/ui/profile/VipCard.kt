/*
 * Builds a full-screen promotional panel over the screen background: a centered column with a
 * title, a description and two custom-colored buttons that forward taps to the caller's
 * onAddPhotoClick and onVipClick lambdas. The panel holds no state of its own; photoCount only
 * decides whether a caption hint is overlaid at the top and supplies that hint's formatted value.
 * Because the column and the hint are both children of one Box, the hint is drawn over the same
 * area instead of pushing the centered content down.
 */
package ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.ResourceIds3
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import app.theme.AppTheme
import app.theme.ButtonColors2

@Composable
fun VipCard(photoCount: Int, onVipClick: () -> Unit, onAddPhotoClick: () -> Unit) {

    // A Box is used so the hint can be placed with align(TopCenter) independently of the column;
    // both fill the same full-screen area.
    Box(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.screenBackground)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ResourceIds3.vip_card_title),
                color = AppTheme.colors.textPrimary,
                style = TextStyle(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Horizontal padding combined with centered alignment keeps the description off the
            // screen edges when it wraps onto several lines.
            Text(
                text = stringResource(ResourceIds3.vip_card_description),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Both buttons use size XL, the CUSTOM style, white content and fixedWidth false; they
            // differ only in label, background color and the callback they invoke.
            PrimaryButton(
                text = stringResource(ResourceIds3.add_photo_button),
                size = ComponentSize.XL,
                style = ButtonStyle.CUSTOM,
                customColors = ButtonColors2(
                    content = Color.White,
                    background = AppTheme.colors.accentContainer
                ),
                fixedWidth = false,
                onClick = onAddPhotoClick
            )
            Spacer(modifier = Modifier.height(16.dp))
            PrimaryButton(
                text = stringResource(ResourceIds3.vip_button),
                size = ComponentSize.XL,
                style = ButtonStyle.CUSTOM,
                customColors = ButtonColors2(
                    content = Color.White,
                    background = AppTheme.colors.profileVipBackground
                ),
                fixedWidth = false,
                onClick = onVipClick
            )
        }

        // Hint at the top while the profile has fewer than two photos
        if (photoCount < 2)
            // photoCount is passed as a format argument to the string resource, so a count of 0 or
            // 1 shows the hint with that number; at 2 or more the Text is not composed at all, and
            // negative counts still show it.
            Text(
                text = stringResource(ResourceIds3.vip_card_photo_count_hint, photoCount),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 32.dp),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.caption
            )
    }
}
