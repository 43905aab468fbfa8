/*
 * Builds a full-width primary button with 28 dp rounded corners, a two-colour angled gradient and
 * a brand-coloured shadow. Text, enabled state, click handler and modifier pass through to
 * PrimaryButton. Size, brand, single-line text and no capitalisation are fixed here.
 */
package authorization.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import button.ButtonBrand
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.PrimaryButton
import app.ui.calling.AppColors
import designsystem.LocalAppTypography

@Composable
fun LinkButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One shape instance serves both the shadow and the button, so the shadow outline follows the
    // same corners.
    val shape = RoundedCornerShape(28.dp)
    // enabled is passed to PrimaryButton and also decides, in the modifier chain, whether the
    // shadow is added.
    PrimaryButton(
        text = text,
        enabled = enabled,
        size = ButtonSize.L,
        brand = ButtonBrand.BRAND,
        singleLine = true,
        capitalize = false,
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .then(
                // The brand shadow is only drawn while the button is enabled.
                if (enabled) {
                    // The shadow sits 8 dp below with an 8 dp radius, tinted with the gradient's
                    // end colour at 30% alpha.
                    Modifier.dropShadow(
                        shape = shape,
                        shadow = Shadow(
                            radius = 8.dp,
                            color = AppColors.GradientEnd.copy(alpha = 0.3f),
                            offset = DpOffset(0.dp, 8.dp),
                        ),
                    )
                } else {
                    // A bare Modifier adds nothing in then, so a disabled button keeps the rest of
                    // the chain and has no shadow.
                    Modifier
                },
            ),
        gradient = AngledGradient(
            171f,
            listOf(
                AppColors.GradientStart,
                AppColors.GradientEnd,
            ),
            listOf(
                0.25f,
                0.75f,
            ),
        ),
        shape = shape,
        textStyle = LocalAppTypography.current.button.copy(letterSpacing = 0.sp),
    )
}
