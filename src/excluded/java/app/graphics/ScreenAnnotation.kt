/*
 * Lays out a centered, fixed-width annotation block for a screen: an optional image, then an
 * optional title, subtitle and action button, each shown only when its argument is supplied. The
 * image takes one of two forms chosen by wide: a width-filling picture, or a square icon that can
 * sit on a filled circle painted behind it by drawDot. Colours come from DimenIds lookups.
 */
package app.graphics

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ButtonSize
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton
import resources.DimenIds

/**
 * With no arguments the call still emits the 310 dp outer column and the padded inner column, just
 * with nothing inside them.
 */
@Composable
fun showScreenAnnotation(
    @DrawableRes drawableRes: Int? = null,
    wide: Boolean = true,
    showDot: Boolean = false,
    @StringRes titleRes: Int? = null,
    @StringRes subtitleRes: Int? = null,
    @StringRes buttonTextRes: Int? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.width(310.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        drawableRes?.let {
            // The wide form scales the picture to fill 280 dp while keeping its aspect ratio; the
            // other form fits it into a fixed 180 dp square.
            if (wide) {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.width(280.dp)
                )
            } else {
                // colorResource can only be called during composition, so the colour is read here
                // and captured, because the drawBehind lambda runs later in the draw phase.
                val color = colorResource(DimenIds.annotationCircle)
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .size(180.dp)
                        .drawBehind {
                            // drawBehind paints before the image content, so the dot ends up
                            // underneath the icon.
                            drawDot(showDot, color, this)
                        }
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            titleRes?.let {
                Text(
                    stringResource(it),
                    style = TextStyle(
                        fontSize = 20.sp,
                        letterSpacing = 0.15.sp,
                        fontWeight = FontWeight.Medium,
                        color = colorResource(DimenIds.annotationTitle),
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                )
            }
            subtitleRes?.let {
                // A subtitle gets an 8 dp gap only below a title; on its own it starts right at
                // the inner column's 16 dp top padding.
                Text(
                    stringResource(it),
                    modifier = Modifier.padding(
                        top = if (titleRes != null) {
                            8.dp
                        } else {
                            0.dp
                        }
                    ),
                    style = TextStyle(
                        fontSize = 16.sp,
                        letterSpacing = 0.5.sp,
                        fontWeight = FontWeight.Normal,
                        color = colorResource(DimenIds.annotationSubtitle),
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                )
            }
            buttonTextRes.let {

                // The spacer and button need both the text and the click handler; if either is
                // missing, nothing is drawn here.
                if (buttonTextRes != null && onButtonClick != null) {
                    Spacer(Modifier.height(24.dp))
                    PrimaryButton(
                        stringResource(buttonTextRes),
                        size = ButtonSize.DIALOG,
                        style = ButtonStyle.BRAND,
                        fillMaxWidth = false,
                        onClick = onButtonClick
                    )
                }
            }
        }
    }
}

/**
 * When showDot is false nothing is painted, so the icon stays on a transparent background.
 */
private fun drawDot(
    showDot: Boolean,
    color: Color,
    scope: DrawScope
) {
    if (showDot) {
        // The circle is centered in the draw area by default; in the 180 dp box its diameter is
        // 180 × 0.83 ≈ 149 dp.
        scope.drawCircle(
            color = color,
            radius = scope.size.minDimension * 0.83f / 2f
        )
    }
}
