/*
 * Fills a lazy list scope with one clickable full-width text per option. The entry at initialIndex
 * is drawn in the accent color, and taps report the entry's index.
 */
package payment2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import java.util.ArrayList
import theme.LocalAppColors
import theme.LocalAppTypography

internal class ItemListBuilder(
    public val items: ArrayList<String>,
    public val initialIndex: Int,
    public val onItemClick: (Int) -> Unit
) : (LazyListScope) -> Unit {
  public override fun invoke(lazyListScope: LazyListScope) {
    // Keys come from OptionFormatter as index plus text, so duplicate option strings still get
    // distinct keys. An initialIndex outside the list highlights nothing.
    lazyListScope.itemsIndexed(items, key = OptionFormatter()) { index, option ->
      val color = if (index == initialIndex) {
        LocalAppColors.current.accent
      } else {
        LocalAppColors.current.textPrimary
      }
      Text(
        text = option,
        modifier = Modifier.fillMaxWidth().clickable { onItemClick(index) },
        color = color,
        style = LocalAppTypography.current.body,
      )
    }
  }
}
