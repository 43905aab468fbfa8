/*
 * Overlays a hint on the text field while it is empty. The Box stacks the hint first and the inner
 * field after it, so the field is drawn on top. The hint reappears whenever textState becomes
 * empty.
 */
package app.comments

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.ui.calling.LocalAppColors
import app.ui.calling.LocalAppTypography
import ru.dalmenix.search.R

// Shows a hint over the inner text field while the text is empty.
class StatusEditHint(private val textState: MutableState<String>) {
    @Composable
    operator fun invoke(inner: @Composable () -> Unit) {
        Box {
            if (textState.value.isEmpty()) {
                val hint = stringResource(R.string.status_edit_hint)
                val style = LocalAppTypography.current.hint
                Text(text = hint, color = LocalAppColors.current.hintColor, style = style)
            }
            inner()
        }
    }
}
