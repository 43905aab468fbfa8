/*
 * Captures thirteen values and replays PhotoListScreensKt.PhotoListScreen with a given composer:
 * eleven are passed directly, and two ints become the composable's two changed-flags words. Only
 * the first of those words gets bit 1 ORed in. The Integer argument of invoke is cast and
 * dereferenced, but its value is ignored.
 */
package app.photos.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import lists.ItemList;

import theme.Colors;

public final class AlbumItemContent implements Function2 {
  public final Long albumId;
  public final Colors colors;
  public final int flags;
  public final Function2 leadingContent;
  public final boolean isEnabled;
  public final boolean isSelected;
  public final boolean isVisible;
  public final List items;
  public final Function1 onClick;
  public final ItemList photoInfo;
  /**
   * Not used as a size here: invoke passes it through updateChangedFlags as PhotoListScreen's
   * second flags word.
   */
  public final int padding;
  public final String title;
  public final Function2 trailingContent;

  public AlbumItemContent(String str, boolean z, boolean z2, boolean z3, Long l, ItemList itemList, List list, Function1 function1, Function2 composeLambda, Function2 composeLambda2, Colors colors, int flags, int padding) {
    this.title = str;
    this.isSelected = z;
    this.isEnabled = z2;
    this.isVisible = z3;
    this.albumId = l;
    this.photoInfo = itemList;
    this.items = list;
    this.onClick = function1;
    this.leadingContent = composeLambda;
    this.trailingContent = composeLambda2;
    this.colors = colors;
    this.flags = flags;
    this.padding = padding;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).getClass();
    // Example: flags 4 becomes 5 here, while a padding of 4 goes into updateChangedFlags unchanged
    // as 4.
    int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
    int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.padding);
    // Argument order must match PhotoListScreen exactly, since several neighbouring parameters
    // share the type boolean or Function2.
    PhotoListScreensKt.PhotoListScreen(this.title, this.isSelected, this.isEnabled, this.isVisible, this.albumId, this.photoInfo, this.items, this.onClick, this.leadingContent, this.trailingContent, this.colors, composer, changed, changed2);
    return Unit.INSTANCE;
  }
}
