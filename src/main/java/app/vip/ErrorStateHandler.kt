/*
 * Switches the VIP benefits page from its Compose content to the error layout and fills the two
 * captions with the given title and text.
 */
package app.vip

import androidx.core.view.isVisible

class ErrorStateHandler(
    private val fragment: VipBenefitsFragment
) : (String, String) -> Unit {
    override fun invoke(title: String, text: String) {
        fragment.arguments?.getBoolean(VipBenefitsFragment.ARG_HELP_VISIBLE, false)
        val bindings = fragment.binding
        bindings.content.isVisible = false
        bindings.errorLayout.isVisible = true
        bindings.errorLayout.caption1 = title
        bindings.errorLayout.caption2 = text
    }
}
