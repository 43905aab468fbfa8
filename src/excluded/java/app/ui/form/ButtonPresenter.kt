/*
 * Maps each button state onto the properties of a card-binding button view. Callers build a
 * ButtonState and pass it with the view to bind, which picks one private binder by subtype. Only
 * the normal state carries an enabled flag and a click handler. Every other state forces the view
 * disabled and installs an empty handler, so no caller action runs while the button is in error,
 * progress or done.
 */
package app.ui.form

import app.ui.form.ButtonPresenter.ButtonState.DoneButtonState
import app.ui.form.ButtonPresenter.ButtonState.ErrorButtonState
import app.ui.form.ButtonPresenter.ButtonState.NormalButtonState
import app.ui.form.ButtonPresenter.ButtonState.ProgressButtonState
import app.ui.views.BindCardButtonContract
import app.ui.views.update

class ButtonPresenter {

  /**
   * Every state carries a title, and a new subclass needs its own branch in bind.
   */
  sealed class ButtonState(val title: String) {
    class NormalButtonState(title: String, val enabled: Boolean, val onClick: () -> Unit) : ButtonState(title)
    class ErrorButtonState(title: String) : ButtonState(title)
    class ProgressButtonState(title: String) : ButtonState(title)
    class DoneButtonState(title: String) : ButtonState(title)
  }

  private fun bindNormal(data: NormalButtonState, view: BindCardButtonContract) {
    view.update {
      title = data.title
      // The view takes the inverse of the flag, so enabled=false gives disabled=true.
      disabled = !data.enabled
      onClick = data.onClick
      state = BindCardButtonContract.State.NORMAL
    }
  }

  private fun bindError(data: ErrorButtonState, view: BindCardButtonContract) {
    view.update {
      title = data.title
      disabled = true
      onClick = {}
      state = BindCardButtonContract.State.ERROR
    }
  }

  private fun bindProgress(data: ProgressButtonState, view: BindCardButtonContract) {
    view.update {
      title = data.title
      disabled = true
      onClick = {}
      state = BindCardButtonContract.State.PROGRESS
    }
  }

  private fun bindDone(data: DoneButtonState, view: BindCardButtonContract) {
    view.update {
      title = data.title
      disabled = true
      onClick = {}
      state = BindCardButtonContract.State.DONE
    }
  }

  fun bind(data: ButtonState, view: BindCardButtonContract) {
    when (data) {
      is NormalButtonState -> bindNormal(data, view)
      is ErrorButtonState -> bindError(data, view)
      is ProgressButtonState -> bindProgress(data, view)
      is DoneButtonState -> bindDone(data, view)
    }
  }

}
