package app.photos.ui;

import app.upload.PhotoIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickDispatchAction implements Function0<Unit> {
  // Selects which event is sent to onEvent.
  public final int kind;
  public final Function1 onEvent;

  public ClickDispatchAction(int i, Function1 function1) {
    this.kind = i;
    this.onEvent = function1;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Unit invoke() {
    // Every branch sends exactly one event and returns Unit.
    switch (this.kind) {
      case 0:
        this.onEvent.invoke(PhotoIntent.PhotosIntent.Click.INSTANCE);
        return Unit.INSTANCE;
      // Any kind other than 0 sends the restore-password Submit rather than the photos Click.
      default:
        this.onEvent.invoke(ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent.Submit.INSTANCE);
        return Unit.INSTANCE;
    }
  }
}
