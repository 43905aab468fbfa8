/*
 * Shows a money info dialog in one of two variants, built from a type and an amount. newInstance
 * stores both in the fragment arguments, and the lazy properties read them back under the same
 * keys. renderContent picks a title picture and a text resource by type. It splices the amount, in
 * bold, and an inline coin icon into that text. Confirming calls transitionManager.openRefill,
 * then dismisses.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import app.base.DialogVO
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.ModernDialogSurface
import app.delegates.VariantSelector
import resources.DrawableIds
import resources.ResourceIds
import app.theme.AppTheme

class MoneyInfoDialog : InfoDialogFragment() {
    enum class DialogType {
        SERVICE,
        GIFT,
    }

    companion object {
        /**
         * The "ARG_TYPE" and "ARG_AMOUNT" keys must match the reads in amount and dialogType.
         */
        fun newInstance(dialogType: DialogType, amount: Int): MoneyInfoDialog =
            MoneyInfoDialog().apply {
                arguments = bundleOf(
                    "ARG_TYPE" to dialogType,
                    "ARG_AMOUNT" to amount,
                )
            }
    }

    private val amount: Int by lazy {
        // Falls back to 0 when the argument is absent.
        requireArguments().getInt("ARG_AMOUNT", 0)
    }

    private val dialogType: DialogType? by lazy {
        // Yields null when the argument is missing or not a DialogType, and then renderContent
        // draws nothing.
        requireArguments().getSerializable("ARG_TYPE") as? DialogType
    }

    private fun onConfirmClick() {
        // With no attached activity, only the dismiss runs.
        activity?.let { transitionManager.openRefill(it, null) }
        dismiss()
    }

    @Composable
    override fun renderContent() {
        AppTheme {
            dialogType?.let { type ->
                val dialog = DialogVO(
                    title = getString(ResourceIds.moneyInfoTitle),
                    closeAction = ::dismiss,
                    pictureId = when (type) {
                        // takeIf returns null in the mint variant, so the elvis falls back to the
                        // mint drawable.
                        DialogType.SERVICE -> DrawableIds.moneyInfoService.takeIf { !VariantSelector.isMintVariant() } ?: DrawableIds.moneyInfoServiceMint
                        DialogType.GIFT -> DrawableIds.moneyInfoGift
                    },
                    doneLabel = getString(ResourceIds.moneyInfoConfirm),
                    doneAction = ::onConfirmClick,
                )
                val resId = when (type) {
                    DialogType.SERVICE -> ResourceIds.moneyInfoServiceText
                    DialogType.GIFT -> ResourceIds.moneyInfoGiftText
                }
                // "::" marks the spot where the bold amount and the coin icon go
                val text = getString(resId, "::").split("::")

                // The formatted text must contain at least one "::" so that text[1] exists. For
                // example, "Get :: now" splits into "Get " and " now", giving "Get " + bold "50" +
                // coin + " now".
                val stringBuilder = AnnotatedString.Builder()
                stringBuilder.append(text[0])
                stringBuilder.pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                stringBuilder.append(amount.toString())
                stringBuilder.pop()
                // The "coin" id must match the inlineContent key passed to Text below.
                stringBuilder.appendInlineContent("coin")
                stringBuilder.append(text[1])
                val message = stringBuilder.toAnnotatedString()

                ModernDialogSurface(InfoDialogVO(dialog)) {
                    // The coin is laid out as a 16sp square, centred vertically on the text line,
                    // and is drawn by MoneyInfoDialogSingletons.iconLambda.
                    Text(
                        message,
                        textAlign = TextAlign.Center,
                        inlineContent = mapOf(
                            "coin" to InlineTextContent(
                                Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.Center),
                                MoneyInfoDialogSingletons.iconLambda
                            )
                        )
                    )
                }
            }
        }
    }
}
