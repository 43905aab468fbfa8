/*
 * Builds a clickable list entry from slot lambdas: leading, title, subtitle and an optional
 * trailing slot, each called with the same UploadData. The outer column handles clicks and
 * padding. Inside it, one row holds the leading slot, a weighted text column and any trailing
 * content. Title and subtitle get their text styling through LocalTextStyle rather than
 * parameters, so they are styled only if the slot composables read that local.
 */
package app.compose.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The defaults are SmallContent, TitleContent and PlainContent; a null content means no trailing
 * area and no extra spacer.
 */
@Composable
fun UploadSection(
    data: UploadData,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    onClick: () -> Unit,
    leading: @Composable (UploadData) -> Unit = { param -> SmallContent(data = param) },
    title: @Composable (UploadData) -> Unit = { param -> TitleContent(data = param) },
    subtitle: @Composable (UploadData) -> Unit = { param -> PlainContent(data = param) },
    content: (@Composable RowScope.(UploadData) -> Unit)? = null
) {
    // remember(onClick) keeps the same wrapper lambda across recompositions until onClick changes.
    // Because clickable comes before padding, the padded margin also takes clicks.
    Column(
        modifier = Modifier
            .clickable(onClick = remember(onClick) { { onClick() } })
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row's height is IntrinsicSize.Min, so it measures to its tallest child's
                // minimum height, and the leading slot is centred against the text column.
                leading(data)
                Spacer(modifier = Modifier.width(14.dp))
                // Weighted children are measured after the others, so this column gets whatever
                // width is left after the leading slot, the spacers and the trailing content.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val titleStyle = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.15.sp,
                        lineHeight = 24.sp
                    )
                    // Only title(data) sees the 18 sp style.
                    CompositionLocalProvider(LocalTextStyle provides titleStyle) {
                        title(data)
                    }
                    // size sets both dimensions, but in this column only its 5 dp height separates
                    // the two lines.
                    Spacer(modifier = Modifier.size(5.dp))
                    // Secondary line: smaller and dimmed, slightly less in dark theme
                    CompositionLocalProvider(
                        LocalTextStyle provides titleStyle.copy(fontSize = 16.sp),
                        LocalContentAlpha provides if (isSystemInDarkTheme()) 0.6f else 0.5f
                    ) {
                        // The copied style keeps the medium weight, letter spacing and 24 sp line
                        // height; only the font size drops from 18 to 16 sp.
                        subtitle(data)
                    }
                }
                // content is a RowScope extension invoked inside the Row, so it can use row
                // modifiers such as weight or align.
                if (content != null) {
                    Spacer(modifier = Modifier.width(14.dp))
                    content(data)
                }
            }
        }
    )
}
