/*
 * Shows a themed Compose info dialog whose picture, button label and message depend on a
 * DialogType and a text passed in through fragment arguments. newInstance puts both into the
 * arguments bundle, and the lazy properties read them back the first time DrawDialog runs. Both
 * the close and done actions dismiss the fragment. For CLICK_TO_SUPPORT, the message is rendered
 * as HTML and tapping it calls transitionManager.openSupport.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.bundleOf
import app.base.DialogVO
import app.ui.components.ModernDialog
import app.delegates.ServiceDelegate
import app.delegates.translateMessage
import html.rememberHtmlAnnotatedString
import resources.CanonicalIds
import resources.R
import app.transition.TransitionManager
import app.theme.AppTheme

open class AlertDialogFragment : ComposeTransparentDialogFragmentBridge() {

    enum class DialogType {
        STOP_CLOSE,
        WARN_I_SAW,
        CLICK_TO_SUPPORT
    }

    companion object {
        fun newInstance(
            dialogType: DialogType = DialogType.STOP_CLOSE,
            dialogText: String = ""
        ): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = bundleOf(
                    "ARG_TYPE" to dialogType,
                    "ARG_TEXT" to dialogText
                )
            }
        }
    }

    /**
     * The as? cast gives null if the key is missing or holds something else. Null then takes every
     * non-WARN_I_SAW branch below, so it looks the same as STOP_CLOSE.
     */
    private val dialogType by lazy {
        requireArguments().getSerializable("ARG_TYPE") as? DialogType
    }

    private val dialogText by lazy {
        // An absent text falls back to an empty string, so this is never null.
        requireArguments().getString("ARG_TEXT", "")
    }

    protected val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    @Composable
    override fun DrawDialog() {
        AppTheme {
            val type = dialogType
            // Only WARN_I_SAW gets the warning picture. STOP_CLOSE, CLICK_TO_SUPPORT and null all
            // get the traffic-violation picture.
            val picture = if (type == DialogType.WARN_I_SAW) {
                CanonicalIds.PICTURE_ACH_WARNING_3
            } else {
                CanonicalIds.PICTURE_ACH_TRAFFIC_VIOLATION
            }

            // Keyed on dialogText, so the translation runs again only when the text changes, not
            // on every recomposition.
            val message = remember(dialogText) {
                requireContext().translateMessage(dialogText)
            }
            // Declared var because the CLICK_TO_SUPPORT branch replaces it with a copy.
            var widgetVO = DialogVO(
                message = message,
                pictureId = picture,
                closeAction = ::dismiss,
                doneLabel = getString(
                    if (dialogType == DialogType.WARN_I_SAW) {
                        R.string.report_view_warning
                    } else {
                        R.string.ach_send_report_to_support_ripple_text
                    }
                ),
                doneAction = ::dismiss
            )

            // Support dialogs show the message as HTML with clickable links
            if (dialogType == DialogType.CLICK_TO_SUPPORT) {
                // The existing message is turned into a string, then replaced by its HTML-rendered
                // form with a tap action. A null message is left as it was, with no tap action.
                widgetVO.message?.toString()?.let { stringMessage ->
                    widgetVO = widgetVO.copy(
                        message = stringMessage.rememberHtmlAnnotatedString(fontWeight = FontWeight.Normal),
                        messageAction = {
                            transitionManager.openSupport(requireActivity())
                        }
                    )
                }
            }

            ModernDialog(app.ui.components.DialogVO.InfoDialogVO(widgetVO), true)
        }
    }
}
