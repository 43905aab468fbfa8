/*
 * Three no-argument actions chosen by kind: sending IconClick through a handler, starting the view
 * model's load task, or delegating to tq3.j9.
 */
package app.photos.ui;

import app.callbacks.ScreenViewModel;

import app.upload.PhotoIntent;

import coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import yads.tq3;

public final class LoadAlbumAction implements Function0 {
  // Selects which of the actions below this instance runs.
  public final int kind;
  public final Object target;

  public LoadAlbumAction(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        ((Function1) this.target).invoke(PhotoIntent.PhotosIntent.IconClick.INSTANCE);
        return Unit.INSTANCE;
      case 1:
        ScreenViewModel screenViewModel = (ScreenViewModel) this.target;
        // The task is launched in the view model's scope and the call returns at once, so TRUE
        // comes back before the load finishes, whatever its outcome.
        CoroutineLauncher.launch(screenViewModel.getScope(), null, null, new ScreenViewModel.LoadTask(screenViewModel, null), 3);
        return Boolean.TRUE;
      default:
        return tq3.j9((tq3) this.target);
    }
  }
}
