/*
 * Lays out an error dialog inside a given ConstraintLayout scope: a close image, a stop icon, a
 * title taken from the dialog state and an action button. On each invocation it records the
 * scope's helpers hash and resets the scope before creating four fresh refs. It then constrains
 * each child, partly through blocks remembered per ref, and calls back when the hash changed
 * during the pass.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import ru.dalmenix.search.R

/**
 * Implements the composable function type, so an instance can be passed wherever composable
 * content is expected.
 */
private class VipErrorDialogConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onDismissClick: () -> Unit,
    private val state: DialogErrorScreenState,
    private val onClick: () -> Unit,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() = with(scope) {
        // Read before the reset so the final comparison can tell whether this pass changed the
        // helpers.
        val helpersHashCode = this.helpersHashCode
        // Clears the scope's previous pass so that createRefs hands out fresh references.
        reset()
        val (imageClose, icon, title, button) = createRefs()
        // The clip comes before clickable, so the click area follows the 8dp rounded shape; a
        // click goes to onDismissClick.
        Image(
            modifier = Modifier
                .constrainAs(ref = imageClose, constrainBlock = VipErrorDialogCloseConstraint)
                .clip(shape = RoundedCornerShape(8.dp))
                .clickable(onClick = onDismissClick),
            painter = painterResource(id = R.drawable.ic_close),
            contentScale = ContentScale.Fit,
            contentDescription = "image_close",
        )
        Image(
            modifier = Modifier
                .constrainAs(ref = icon, constrainBlock = VipErrorDialogIconConstraint),
            painter = painterResource(id = R.drawable.ic_stop),
            contentScale = ContentScale.Fit,
            contentDescription = "image_close",
        )
        // The constraint block is remembered per icon ref and is rebuilt only when that ref
        // changes; a null title shows as empty text.
        Text(
            modifier = Modifier
                .constrainAs(
                    ref = title,
                    constrainBlock = remember(icon) { VipErrorDialogTitleConstraint(icon) }
                ),
            text = state.title.orEmpty(),
            style = TextStyle(
                color = colorResource(id = R.color.vip_text_color),
                fontSize = 16.sp,
                fontWeight = FontWeight(380),
                fontFamily = FontFamily.Default,
                letterSpacing = 0.sp,
                lineHeight = 22.sp,
            ),
        )
        // Anchored to the title through a block remembered per title ref; its content is built by
        // VipErrorDialogButtonContent from the same state.
        Button(
            modifier = Modifier
                .constrainAs(
                    ref = button,
                    constrainBlock = remember(title) { VipErrorDialogButtonTopConstraint(title) }
                ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.vip_coral_primary),
                contentColor = colorResource(id = R.color.vip_coral_primary),
            ),
            shape = RoundedCornerShape(44.dp),
            onClick = onClick,
            content = VipErrorDialogButtonContent(state = state)
        )
        // Helpers added during this pass require the layout to be recomputed
        if (helpersHashCode != this.helpersHashCode) onHelpersChanged()
    }
}
