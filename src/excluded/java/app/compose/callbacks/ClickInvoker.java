/*
 * Handles a click on a photo reaction: when the photo is not yet liked it first sets the owner's
 * like-playing flag to true, then always runs the stored action.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

/**
 * Closure invoking the appropriate action for the Function0 click dispatch variant.
 */
public final class ClickInvoker implements Function0 {
  public final PhotoDetailsRepository.PhotoDetails model;
  public final ReactionButtonsState owner;
  public final Function0 onAction;

  public ClickInvoker(PhotoDetailsRepository.PhotoDetails model, ReactionButtonsState owner, Function0 onAction) {
    this.model = model;
    this.owner = owner;
    this.onAction = onAction;
  }

  @Override
  public final Object invoke() {
    // An already liked photo skips the flag and only onAction fires; otherwise the flag is set
    // before onAction runs.
    if (!model.isLiked) {
      owner.setLikePlaying.invoke(true);
    }
    onAction.invoke();
    return Unit.a;
  }
}
