/*
 * Captures nine arguments of PhotoListScreensKt.PhotoGrid, including two composable slots, plus
 * the caller's flags, and replays that call with a given composer. Of invoke's arguments only the
 * composer is used; the Integer is cast and dereferenced, but its value is ignored.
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

public final class AlbumEditorContent implements Function2 {
  public final Long albumId;
  public final Colors colors;
  /**
   * Changed-flags word captured from the original call; invoke ORs bit 1 into it before passing it
   * on.
   */
  public final int flags;
  public final boolean isLoading;
  public final boolean isNew;
  public final List photos;
  public final Function1 onSave;
  public final Function2 titleContent;
  public final Function2 bodyContent;
  public final ItemList uiState;

  public AlbumEditorContent(Long l, boolean z, boolean z2, ItemList itemList, List list, Function1 function1, Function2 composeLambda, Function2 composeLambda2, Colors colors, int flags) {
    this.albumId = l;
    this.isNew = z;
    this.isLoading = z2;
    this.uiState = itemList;
    this.photos = list;
    this.onSave = function1;
    this.titleContent = composeLambda;
    this.bodyContent = composeLambda2;
    this.colors = colors;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).getClass();
    // Example: captured flags 6 become 6 | 1 = 7 before updateChangedFlags, so the low bit is set
    // whatever the caller passed.
    int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
    PhotoListScreensKt.PhotoGrid(this.albumId, this.isNew, this.isLoading, this.uiState, this.photos, this.onSave, this.titleContent, this.bodyContent, this.colors, composer, changed);
    return Unit.INSTANCE;
  }
}
