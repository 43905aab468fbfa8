/*
 * A two-argument action chosen by type. Type 0 renders a ConfirmDialog's content. Type 1 composes
 * a tab layout, using p1 as the Composer and p2 as an Int. Any other type shows an error state on
 * a VipCloudsSubscribeFragment, with p1 and p2 as its captions.
 */
package app.dialog

import android.view.View
import app.vip.VipCloudsSubscribeFragment
import androidx.compose.runtime.Composer
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

internal class ViewModelAction(private val type: Int, private val target: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * The Int argument is ignored, and type is always 0.
     */
    constructor (c: ConfirmDialog, i: Int) : this(0, c)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (type) {
        0 -> (target as ConfirmDialog).RenderContent()

        1 -> TaborLRCTabLayout.composeContent(target as TaborLRCTabLayout, p1 as Composer, p2 as Int)

        else -> {
            val fragment = target as VipCloudsSubscribeFragment
            val title = p1 as String
            val text = p2 as String

            fragment.arguments?.getBoolean("ARG_HELP_VISIBLE", false)

            // The content is hidden before the error layout is made visible, so only one of the
            // two shows.
            fragment.binding.content.visibility = View.GONE
            fragment.binding.errorLayout.visibility = View.VISIBLE
            fragment.binding.errorLayout.setCaption1(title)
            fragment.binding.errorLayout.setCaption2(text)
        }
    }
}
