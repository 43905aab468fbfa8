/*
 * Complaint dialog fragment that keeps its checkbox choices in Compose state and draws its content
 * inside the app theme. The ignore and complaint flags are plain MutableState fields, so objects
 * holding the fragment, such as the submit action, read their current values at the moment the
 * user confirms. FlagRow lays out one checkbox with a caption, stacking them by padding inside a
 * single Box rather than by a column.
 */
package app.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.theme.Colors
import app.theme.TextStyles
import app.selects.SelectCheckbox

public class ComplaintDialogFragment public constructor() : ComposeDialogFragment() {

    /**
     * Each flag starts false; writing its value triggers recomposition of any composable that
     * reads it.
     */
    val ignoreFlag: MutableState<Boolean> = mutableStateOf(false)
    val complaintFlag: MutableState<Boolean> = mutableStateOf(false)
    val pendingFlag: MutableState<Boolean> = mutableStateOf(false)

    @Composable
    override fun renderContent() {
        AppTheme(
            content = { ReportDialogContent(this) }
        )
    }

    // A checkbox with its title and a description line below it.
    @Composable
    fun FlagRow(
        initialChecked: Boolean,
        targetTag: String,
        label: String,
        onFlagChange: (Boolean) -> Unit
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // Pulled 16 dp to the left of the row start, while the caption below keeps its own 26
            // dp start inset.
            SelectCheckbox(
                initialChecked = initialChecked,
                modifier = Modifier.offset(x = (-16).dp),
                targetTagString = targetTag,
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.25.sp,
                    lineHeight = 18.sp,
                ),
                spacing = 10,
                onCheckedChange = onFlagChange
            )
            // Drawn in the same Box as the checkbox, so the 36 dp top padding is what places the
            // caption beneath the checkbox line instead of over it.
            Text(
                text = label,
                modifier = Modifier
                    .padding(start = 26.dp, top = 36.dp),
                color = Colors.current.secondaryText,
                style = TextStyles.current.caption
            )
        }
    }

    public companion object {

        const val ZERO_INDEX: Int = 0
    }
}
