/*
 * Renders a limit notice as a centered column: an illustration, an error-colored message and one
 * full-width buy-VIP button. Colors, text style and the screen-size check come from ThemeColors2
 * during composition. The composable holds no state, so the caller decides when to show or dismiss
 * it.
 */
package app.compose.wrappers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

/**
 * Both callbacks default to no-ops, so either can be omitted; a click calls onConfirm before
 * onCancel, so a caller that dismisses in onCancel sees the confirm handler run first.
 */
@Composable
fun ShowPhotoLimitDialog(onConfirm: () -> Unit = {}, onCancel: () -> Unit = {}) {
    // The three padding calls stack to 20 dp per side, 40 dp on top and 32 dp below, and come
    // before fillMaxWidth, so the content stays inset.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 40.dp)
            .padding(bottom = 32.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // FillWidth scales the picture to the column width and keeps its aspect ratio, so its
        // height follows the drawable.
        Image(
            painter = painterResource(R.drawable.pic_dialog_queen_and_stop),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
            contentScale = ContentScale.FillWidth
        )
        // Added to the image's 14 dp bottom padding, this leaves 30 dp above the message.
        Spacer(modifier = Modifier.height(16.dp))

        val message = stringResource(R.string.photo_viewer_like_limit_message)
        val errorTextStyle = ThemeColors2.localOnSurface.current.dialogText
        Text(
            text = message,
            color = ThemeColors2.localSurface.current.errorColor,
            textAlign = TextAlign.Center,
            style = errorTextStyle
        )
        Spacer(modifier = Modifier.height(24.dp))

        // The button runs both callbacks on click.
        Button(
            onClick = {
                onConfirm()
                onCancel()
            },
            modifier = Modifier
                .padding(horizontal = (if (ThemeColors2.isSmallScreen()) 0 else 36).dp)
                .height(48.dp)
                .fillMaxWidth(),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ThemeColors2.localSurface.current.buttonColor),
            shape = RoundedCornerShape(28),
            content = buyVipButtonContent
        )
    }
}
