/*
 * Runs as a no-argument function reference whose receiver is a DialogsFragment. It looks up the
 * activity's menu_item_dialogs_more container and adds a ComposeView with id dialogs_more_menu
 * that hosts DialogsMenuContent.
 */
package dialogs2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import dialogsmenu.DialogsMenuContent
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.dalmenix.search.R

class MenuAttachEffect(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
  override fun invoke(): Any? {
    val fragment = this.receiver as DialogsFragment
    val activity: Activity? = fragment.activity
    if (activity != null) {
      val menuContainer: ViewGroup? = activity.findViewById(R.id.menu_item_dialogs_more)
      if (menuContainer != null) {
        // Attach the "more" menu only once
        if (menuContainer.findViewById<View>(R.id.dialogs_more_menu) == null) {
          val row = ComposeView(
            context = menuContainer.context,
            attrs = null,
            defStyleAttr = 6
          )
          row.id = R.id.dialogs_more_menu
          row.setContent(z1.h_2(1344704654, DialogsMenuContent(fragment, 1), true))
          menuContainer.addView(
            row,
            FrameLayout.LayoutParams(-2, -2, 8388661)
          )
        }
        // The loading flag is set even when the menu was already attached. It stays untouched if
        // the activity or the container is missing.
        fragment.loadingState.value = true
      }
    }
    return Unit
  }
}
