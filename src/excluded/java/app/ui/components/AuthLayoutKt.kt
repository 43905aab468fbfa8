/*
 * Builds an authentication screen with a cropped header image behind a logo, a badge and two
 * pill-shaped labels, and a scrolling sheet below for caller content. The header and sheet are
 * siblings in one full-size Box, so the sheet is drawn over the header's lower edge. The tooling
 * flag shrinks the header height and the sheet offset by the same 12dp.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.ResourceIds
import app.resources.StringIds
import app.theme.applyCenteredLineHeight
import app.util.formatCount

/**
 * A null mode shows the missing-metadata text. A positive mode fills the format string with its
 * formatted count. Zero or a negative mode fills it with a fallback string instead.
 */
@Composable
fun AuthLayout(mode: Int?, navigationCount: Int, tooling: Boolean, content: @Composable ColumnScope.() -> Unit) {
  // Both header labels get this style, supplied through LocalTextStyle below.
  val headlineFont = applyCenteredLineHeight(TextStyle(fontSize = 15.sp, fontWeight = FontWeight.W600, letterSpacing = 0.1.sp))
  Box(Modifier.fillMaxSize()) {
    // Header background with the logo and counters drawn on top of it
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
      // matchParentSize lets the Column decide the header's size, so the image only fills and
      // crops to that area.
      Image(painterResource(id = ResourceIds.authBackground), null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
      Box(Modifier.statusBarsPadding(), contentAlignment = Alignment.TopStart) {
        // The sheet overlaps the header by 36dp in either case (196-160 or 184-148). Both layouts
        // add the status bar inset, so the overlap matches the sheet's 36dp corner radius.
        Column(Modifier.height(if (tooling) 184.dp else 196.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
          Spacer(Modifier.height(6.dp))
          Box(contentAlignment = Alignment.TopStart) {
            Image(painterResource(id = ResourceIds.headerLogo), null, Modifier.width(316.dp))
            // The 206dp start padding places the badge inside the 316dp logo width, pinned to the
            // logo's bottom-left corner.
            Text(text = stringResource(StringIds.logoBadge), modifier = Modifier.padding(start = 206.dp).background(Color.White.copy(alpha = 0.2f), CircleShape).padding(horizontal = 10.dp).padding(top = 2.dp, bottom = 3.dp).align(Alignment.BottomStart), style = applyCenteredLineHeight(TextStyle(color = Color.White.copy(alpha = 0.8f), fontSize = 16.sp, fontWeight = FontWeight.W600, fontStyle = FontStyle.Italic, letterSpacing = 0.1.sp)))
          }
          Spacer(Modifier.height(if (tooling) 6.dp else 16.dp))
          Box(Modifier.width(316.dp), contentAlignment = Alignment.TopStart) {
            CompositionLocalProvider(LocalTextStyle provides headlineFont, LocalContentColor provides Color.White) {
              // A count of zero or less shows fallback text rather than a formatted number.
              val navigation = if (navigationCount > 0) formatCount(navigationCount) else stringResource(StringIds.navigationCountFallback)
              val headline = stringResource(StringIds.headlineFormat, navigation)
              // For example, mode 3 gives the format filled with formatCount(3), while mode 0 uses
              // the count fallback inside the same format.
              val metadata = when {
                mode == null -> { stringResource(StringIds.metadataMissing) }
                mode > 0 -> { stringResource(StringIds.metadataFormat, formatCount(mode)) }
                else -> { stringResource(StringIds.metadataFormat, stringResource(StringIds.metadataCountFallback)) }
              }
              Text(text = headline, modifier = Modifier.background(Color.White.copy(alpha = 0.22f), CircleShape).padding(horizontal = 10.dp, vertical = 4.dp))
              // The 21dp top padding and BottomEnd alignment put this pill below and to the right
              // of the headline within the 316dp box.
              Text(text = metadata, modifier = Modifier.padding(top = 21.dp).background(Color.White.copy(alpha = 0.2f), CircleShape).padding(horizontal = 10.dp, vertical = 4.dp).align(Alignment.BottomEnd))
            }
          }
        }
      }
    }
    // The top padding comes after verticalScroll, so the offset scrolls away with the content. The
    // background comes last, so the rounded surface starts only after the offset and the inset.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(top = if (tooling) 148.dp else 160.dp).statusBarsPadding().background(MaterialTheme.colors.surface, RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) { content() }
  }
}
