/*
 * Renders a titled option list for a bottom sheet via OptionList, routing each selection through
 * hideSheet first.
 */
package payment2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.ArrayList

internal class BottomSheetContent(
  public val title: String,
  public val items: ArrayList<String>,
  public val selectedIndex: Int,
  public val onIndexSelect: (Int) -> Unit
) {
  @Composable
  public operator fun invoke(
    columnScope: ColumnScope,
    hideSheet: (() -> Unit) -> Unit
  ) {
    // Hides the sheet before reporting the chosen index.
    val onSelect: (Int) -> Unit = remember(hideSheet, onIndexSelect) {
      { index: Int -> hideSheet { onIndexSelect(index) } }
    }
    // OptionList gets the wrapped callback, so an index reaches onIndexSelect only inside the
    // lambda handed to hideSheet.
    OptionList(title, items, selectedIndex, onSelect)
  }
}
