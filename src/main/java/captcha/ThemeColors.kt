package captcha

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.dalmenix.search.R

/**
 * The fixed pieces of the captcha form: the empty placeholder shown until the image loads, the
 * refresh icon and the label of the code field.
 */
object ThemeColors {
    object ColorSet {
        fun placeholderContent(): @Composable () -> Unit = {}

        fun refreshIcon(): @Composable () -> Unit = {
            Icon(painter = painterResource(R.drawable.ic_refresh), contentDescription = null)
        }

        fun inputLabel(): @Composable () -> Unit = {
            Text(text = stringResource(R.string.captchaPrompt))
        }
    }
}
