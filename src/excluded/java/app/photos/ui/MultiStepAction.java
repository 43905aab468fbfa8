/*
 * Five no-argument actions chosen by kind; target's type must match the kind or the cast throws.
 * Return values differ by kind: Unit, TRUE, a profile or null, or the delegate's result.
 */
package app.photos.ui;

import app.callbacks.ScreenViewModel;

import app.dialog.ProfileLimitSheet;

import androidx.compose.runtime.MutableState;

import app.upload.PhotoIntent;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.ProfileData;

import sheets.BottomSheetState;

import yads.tq3;

public final class MultiStepAction implements Function0 {
  // Selects which of the actions below this instance runs.
  public final int kind;
  public final Object target;

  public MultiStepAction(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        ((Function1) this.target).invoke(PhotoIntent.PhotosIntent.EditAlbum.INSTANCE);
        return Unit.INSTANCE;
      case 1:
        ScreenViewModel screenViewModel = (ScreenViewModel) this.target;
        // Outside dialog mode, the sheet's state is changed only if it is open. In dialog mode,
        // the menu popup is shown only if no dialog is shown yet. TRUE is returned either way,
        // even when nothing happened.
        if (!screenViewModel.isDialogMode()) {
          BottomSheetState sheet = screenViewModel.sheet;
          if (sheet.isOpen) {
            sheet.behavior.setState(7);
          }
        } else if (!screenViewModel.dialogShown) {
          screenViewModel.getMenuPopup().show();
        }
        return Boolean.TRUE;
      case 2:
        ProfileLimitSheet profileLimitSheet = (ProfileLimitSheet) this.target;
        ProfileLimitSheet.Companion companion = ProfileLimitSheet.Companion;
        // Reads the ARG_PROFILE entry of the sheet's arguments; a missing entry or a value of
        // another type yields null rather than an exception.
        Serializable serializable = profileLimitSheet.requireArguments().getSerializable("ARG_PROFILE");
        if (serializable instanceof ProfileData) {
          return (ProfileData) serializable;
        }
        return null;
      case 3:
        ((MutableState) this.target).setValue(Boolean.TRUE);
        return Unit.INSTANCE;
      default:
        return tq3.h9((tq3) this.target);
    }
  }
}
