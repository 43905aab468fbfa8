/*
 * Renders the terms, privacy and help links in a centered column. It provides a caption-based text
 * style and a gray content color through composition locals, which LegalLinksText reads, and
 * passes the three click callbacks through unchanged.
 */
package app.auth.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

@Composable
fun LegalLinks(
    onTerms: () -> Unit,
    onPrivacy: () -> Unit,
    onHelp: () -> Unit,
    modifier: Modifier,
) {
    // The passed modifier is applied before the padding.
    Column(
        modifier =
            modifier
                .padding(horizontal = 16.dp)
                .padding(top = 14.dp, bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This uses the caption style with 0.4em letter spacing and a fixed 16sp line height,
        // adapted by ThemeColors2. The override applies only inside LegalLinksText's subtree.
        CompositionLocalProvider(
            LocalTextStyle provides
                ThemeColors2.adaptStyle(
                    ThemeColors2.localOnSurface.current.caption.copy(
                        letterSpacing = 0.4.em,
                        lineHeight = 16.sp,
                    ),
                ),
            LocalContentColor provides colorResource(R.color.v3_gray700),
        ) {
            LegalLinksText(onTerms, onPrivacy, onHelp)
        }
    }
}
