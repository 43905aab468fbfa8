/*
 * Captures an editing flag and five callbacks and forwards them, in constructor order, to
 * UploadPhotosAgreementsContent.showUploadPhotosAgreements for a given composer. Flags are built
 * from the constant 1.
 */
package app.photos.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class AlbumToolbarContent implements Function2 {
  public final boolean isEditing;
  public final Function0 onAdd;
  public final Function0 onBack;
  public final Function0 onDelete;
  public final Function0 onEdit;
  public final Function0 onShare;

  /**
   * Callbacks are matched by position: the first Function0 becomes onEdit and reaches the
   * composable's second argument, and the fifth becomes onBack and reaches the sixth.
   */
  public AlbumToolbarContent(boolean z, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int i) {
    this.isEditing = z;
    this.onEdit = function0;
    this.onAdd = function02;
    this.onShare = function03;
    this.onDelete = function04;
    this.onBack = function05;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).getClass();
    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
    UploadPhotosAgreementsContent.showUploadPhotosAgreements(this.isEditing, this.onEdit, this.onAdd, this.onShare, this.onDelete, this.onBack, composer, flags);
    return Unit.INSTANCE;
  }
}
