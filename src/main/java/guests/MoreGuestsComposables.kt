/*
 * Shows the localized "more guests" message as centered body1 text.
 */
package guests

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import resources.R

val moreGuestsLambda: @Composable () -> Unit = {
  val text = stringResource(R.string.more_guests_message)
  Text(
    text,
    textAlign = TextAlign.Center,
    style = MaterialTheme.typography.body1,
  )
}
