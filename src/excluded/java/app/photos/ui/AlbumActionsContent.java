/*
 * Holds five callbacks and, when invoked with a composer, calls AddPhotosScreenKt.AddPhotosContent
 * with them, so the composable can be run again later with the same arguments. The Integer
 * argument is cast and dereferenced, so a null or non-Integer value fails, but its value is not
 * used.
 */
package app.photos.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class AlbumActionsContent implements Function2 {
  public final Function0 clickAction;
  public final Function0 editAction;
  public final Function0 dismissAction;
  public final Function0 menuAction;
  public final Function0 removeAction;

  /**
   * Constructor order matches AddPhotosContent's argument order: the first callback becomes
   * editAction and the second becomes removeAction, even though the fields are declared in a
   * different order.
   */
  public AlbumActionsContent(Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int unused) {
    this.editAction = function0;
    this.removeAction = function02;
    this.clickAction = function03;
    this.menuAction = function04;
    this.dismissAction = function05;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).getClass();
    // Flags come from the constant 1, not from any captured value.
    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
    AddPhotosScreenKt.AddPhotosContent(this.editAction, this.removeAction, this.clickAction, this.menuAction, this.dismissAction, composer, flags);
    return Unit.INSTANCE;
  }
}
