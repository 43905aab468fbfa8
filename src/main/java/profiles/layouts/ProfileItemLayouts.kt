/*
 * Lays out one clickable profile entry: an avatar slot, then a column holding a title, a dimmed
 * subtitle and optional extra content, then optional trailing content. Every slot receives the
 * same ProfileVo, and callers may replace any slot; compact mode shrinks both text sizes and the
 * horizontal gaps.
 */
package profiles.layouts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.CardSize
import app.base.ProfileVo
import components.profiles.ProfileLocation
import components.profiles.ProfileAvatar
import components.profiles.ProfileName

@Composable
fun ProfileItemLayout(
  data: ProfileVo,
  padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
  compact: Boolean = false,
  onClick: () -> Unit = {},
  avatarContent: @Composable (ProfileVo) -> Unit = {
    ProfileAvatar(data = data, type = CardSize.SMALL)
  },
  titleContent: @Composable (ProfileVo) -> Unit = {
    ProfileName(data = data)
  },
  subtitleContent: @Composable (ProfileVo) -> Unit = {
    ProfileLocation(data = data)
  },
  rowContent: (@Composable RowScope.(ProfileVo) -> Unit)? = null,
  columnContent: (@Composable ColumnScope.(ProfileVo) -> Unit)? = null
) {
  // Compact picks 16sp for the title and 14sp for the subtitle instead of 18sp and 16sp; these
  // reach the slots only through LocalTextStyle, so a slot that sets its own style ignores them.
  val titleSize = if(compact) 16.sp else 18.sp
  val subtitleSize = if(compact) 14.sp else 16.sp
  // The click handler comes before padding, so the whole padded area takes taps, not just the
  // inner content.
  Column(
    modifier = Modifier
      .clickable(onClick = { onClick() })
      .fillMaxWidth()
      .padding(padding),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // IntrinsicSize.Min makes the row as tall as its tallest child needs at minimum, so slots that
    // fill the height line up with the text column.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      avatarContent(data)
      Spacer(Modifier.width(if(compact) 10.dp else 14.dp))
      // Weight 1f gives this column all width left over after the avatar and any trailing content,
      // which pushes rowContent to the end.
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.subtitle1.copy(fontSize = titleSize)) {
          titleContent(data)
        }
        Spacer(Modifier.height(5.dp))
        // The subtitle is drawn at 0.6 alpha on a dark system theme and 0.5 otherwise.
        CompositionLocalProvider(
          LocalTextStyle provides MaterialTheme.typography.subtitle1.copy(fontSize = subtitleSize),
          LocalContentAlpha provides if (isSystemInDarkTheme()) 0.6f else 0.5f
        ) {
          subtitleContent(data)
        }
        // Each spacer sits inside its let, so a null slot leaves no gap.
        columnContent?.let {
          Spacer(Modifier.height(5.dp))
          columnContent(data)
        }

      }
      rowContent?.let {
        Spacer(Modifier.width(if(compact) 10.dp else 14.dp))
        rowContent(data)
      }
    }
  }
}
