/*
 * Groups stateless composables for the comment screens, each taking its colors and text styles
 * from LocalAppColors and LocalAppTypography so it follows the current theme. SaveButton,
 * CommentTextField and CommentStatusRow get all data, flags and callbacks from the caller and keep
 * none of their own. LoadingIndicator only remembers its shimmer animation. The caller owns the
 * comment text and must pass each new value back in for the field and its counter to change.
 */
package app.comments

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.Spacer as UtilSpacer
import app.util.simpleClickable
import app.ui.calling.LocalAppColors
import app.ui.calling.LocalAppTypography
import shimmer.LocalShimmerTheme
import shimmer.ShimmerBounds
import shimmer.rememberShimmer
import shimmer.shimmer
import org.joda.time.DateTime
import ru.dalmenix.search.R
import app.calls.service.RelativeTimeFormatter

/**
 * Shared composable components for comment screens.
 */
object CommentComponents {

    /**
     * Draws a full-width, 48dp-tall pill (RoundedCornerShape(50) gives a 50% corner radius)
     * labelled with the save string. When enabled is false the button is dimmed and the click
     * handler stays attached but ignores taps.
     */
    @JvmStatic
    @Composable
    fun SaveButton(
        enabled: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    if (enabled) {
                        LocalAppColors.current.fill
                    } else {
                        // The disabled look reuses the fill color at half alpha, so an opaque fill
                        // is drawn 50% transparent rather than in a separate color.
                        LocalAppColors.current.fill.copy(alpha = 0.5f)
                    },
                    RoundedCornerShape(50),
                )
                .simpleClickable { if (enabled) onClick() },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.input_dialog_save),
                color = LocalAppColors.current.onFill,
                style = LocalAppTypography.current.primary,
            )
        }
    }

    /**
     * Shows a placeholder block that paints the base color, applies the shimmer and then paints
     * the overlay color; the modifier order sets this layering.
     */
    @JvmStatic
    @Composable
    fun LoadingIndicator(modifier: Modifier = Modifier) {
        // The shimmer is bounded to this view, and the theme is copied with rotation 0f so the
        // sweep is not angled.
        val shimmer = rememberShimmer(
            ShimmerBounds.View,
            LocalShimmerTheme.current.copy(
                rotation = 0f,
            ),
        )
        Box(
            modifier = modifier
                .background(LocalAppColors.current.shimmerBase)
                .shimmer(shimmer)
                .background(LocalAppColors.current.shimmerOverlay),
        )
    }

    /**
     * When isInputEnable is true, shows a bordered, editable field with a character counter below
     * it; otherwise shows plain text on the read-only background with no counter. The field shows
     * text and reports edits through onTextChange, so typing appears only after the caller passes
     * the new text back. inputTextVisible is used as the field's readOnly flag.
     */
    @JvmStatic
    @Composable
    fun CommentTextField(
        text: String,
        isInputEnable: Boolean,
        onTextChange: (String) -> Unit,
        modifier: Modifier = Modifier,
        inputTextVisible: Boolean,
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .then(
                        if (isInputEnable) {
                            Modifier
                                .background(LocalAppColors.current.inputBackground, RoundedCornerShape(12.dp))
                                .border(1.dp, LocalAppColors.current.inputBorder, RoundedCornerShape(12.dp))
                        } else {
                            Modifier.background(LocalAppColors.current.readOnlyBackground, RoundedCornerShape(12.dp))
                        },
                    )
                    .padding(12.dp),
            ) {
                if (isInputEnable) {
                    // The decorationBox only calls innerTextField, so nothing beyond the bare
                    // field is drawn inside the box.
                    BasicTextField(
                        value = text,
                        onValueChange = { onTextChange(it) },
                        modifier = Modifier.fillMaxWidth(),
                        readOnly = inputTextVisible,
                        textStyle = LocalAppTypography.current.primary.copy(
                            color = LocalAppColors.current.primaryText,
                        ),
                        cursorBrush = SolidColor(LocalAppColors.current.accent),
                        decorationBox = { innerTextField -> innerTextField() },
                    )
                } else {
                    Text(
                        text = text,
                        color = LocalAppColors.current.primaryText,
                        style = LocalAppTypography.current.primary,
                    )
                }
            }
            if (isInputEnable) {
                // Shows the current length against 500; for example, "Hello" reads 5/500. This
                // text only displays the number.
                Text(
                    text = "${text.length}/500",
                    color = LocalAppColors.current.secondaryText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 4.dp,
                            end = 16.dp,
                        ),
                    textAlign = TextAlign.End,
                    style = LocalAppTypography.current.secondary,
                )
            }
        }
    }

    /**
     * Lays out a status strip that shows the comment icon and count at the start only when count
     * is above zero, and a relative time at the end only when date is non-null.
     */
    @JvmStatic
    @Composable
    fun CommentStatusRow(
        count: Int,
        date: DateTime?,
        modifier: Modifier = Modifier,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.statusBackground)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (count > 0) {
                Icon(
                    painter = painterResource(R.drawable.icn_24_comments),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = LocalAppColors.current.accent,
                )
                UtilSpacer(Modifier.width(4.dp))
                Text(
                    text = count.toString(),
                    color = LocalAppColors.current.secondaryText,
                    style = LocalAppTypography.current.secondary,
                )
            }
            // This weighted spacer takes up the remaining width, so the date stays at the end even
            // when no count is shown.
            UtilSpacer(Modifier.weight(1f))
            date?.let { d ->
                val context = LocalContext.current
                // A new formatter is built on each composition with startTime set to the date. Its
                // output is inserted into the status-time string resource.
                val timeStatus = RelativeTimeFormatter(context).apply {
                    startTime = d
                }
                Text(
                    text = stringResource(
                        R.string.fragment_status_comment_list_status_time,
                        timeStatus.formatRelativeTime()!!,
                    ),
                    color = LocalAppColors.current.secondaryText,
                    textAlign = TextAlign.End,
                    style = LocalAppTypography.current.secondary,
                )
            }
        }
    }
}
