/*
 * Shows a Compose dialog telling the user their balance is too low, in one of two variants chosen
 * by the Type passed at creation. newInstance stores the type and coin amount in the fragment
 * arguments, and the lazy fields read them back on first use inside DrawDialog. Each variant
 * builds the same title, close and refill actions, then swaps in its own picture and message text.
 * The message is split around a marker so the amount can be drawn bold and followed by an inline
 * coin icon.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.DialogDataVO
import ru.dalmenix.search2.core_ui.components.ModernDialogSurface
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.theme.MainTheme

class MoneyInfoDialogFragment : InfoDialogFragment() {
	companion object {
		const val ARG_AMOUNT = "ARG_AMOUNT"

		/**
		 * The enum is stored as a Serializable under "ARG_TYPE", which dialogType reads back with
		 * the same key.
		 */
		fun newInstance(dialogType: Type, amount: Int) = MoneyInfoDialogFragment().apply {
			arguments = bundleOf(
				"ARG_TYPE" to dialogType, ARG_AMOUNT to amount
			)
		}
	}
	enum class Type{SERVICE,GIFT}
	/**
	 * Null when the argument is missing or not a Type, in which case DrawDialog draws nothing.
	 */
	private val dialogType: Type? by lazy {
		requireArguments().getSerializable("ARG_TYPE") as? Type
	}
	/**
	 * Falls back to 0 when no amount was passed.
	 */
	private val amount by lazy {
		requireArguments().getInt(ARG_AMOUNT, 0)
	}

	@Composable
	override fun DrawDialog() {
		MainTheme {
			when(dialogType){
				Type.SERVICE-> ModernDialogSurface(dialog = DialogDataVO.InfoDialogVO(data = with(DialogVO(
					title = getString(R.string.fragment_not_enough_balance_title),
					closeCallback = ::dismiss,
					actionButtonText = getString(R.string.fragment_not_enough_balance_button),
					actionCallback = {
						activity?.let { transitionManager.openBalanceRefill(it) }
						dismiss()
					})){
					// The base DialogVO is copied with the picture set, leaving the other fields
					// unchanged.
					copy(image = R.drawable.pic_money_service)
				})) {
					Text(text =
					// "::" marks where the bold amount and the coin icon are inserted
					buildAnnotatedString { getString(R.string.fragment_not_enough_balance_service,"::").split("::").let {
						// For example "Need %1$s more" becomes "Need :: more", split into "Need "
						// and " more", giving "Need " + bold "50" + coin + " more".
						append(it[0])
						pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
						append(amount.toString())
						pop()
						// The "coin" id must match the key in the inlineContent map, which
						// reserves a 16sp square for the icon.
						appendInlineContent("coin")
						append(it[1])
					} } ,
						textAlign = TextAlign.Center,inlineContent = mapOf("coin" to
								InlineTextContent(Placeholder(width = 16.sp, height = 16.sp, placeholderVerticalAlign = PlaceholderVerticalAlign.Center)) {
									// Color.Unspecified keeps the drawable's own colours instead
									// of tinting it.
									Icon(modifier = Modifier.fillMaxSize(), painter = painterResource(id = R.drawable.ic_header_coins), contentDescription = null, tint = Color.Unspecified, )
								}
					))
				}

				// Same layout as SERVICE, differing only in message string and picture.
				Type.GIFT-> ModernDialogSurface(dialog = DialogDataVO.InfoDialogVO(data = with(DialogVO(
					title = getString(R.string.fragment_not_enough_balance_title),
					closeCallback = ::dismiss,
					actionButtonText = getString(R.string.fragment_not_enough_balance_button),
					actionCallback = {
						activity?.let { transitionManager.openBalanceRefill(it) }
						dismiss()
					})){
					copy(image = R.drawable.pic_money_gift)
				})) {
					Text(text =
					buildAnnotatedString { getString(R.string.fragment_not_enough_balance_gift,"::").split("::").let {
						append(it[0])
						pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
						append(amount.toString())
						pop()
						appendInlineContent("coin")
						append(it[1])
					} } ,
						textAlign = TextAlign.Center,inlineContent = mapOf("coin" to
								InlineTextContent(Placeholder(width = 16.sp, height = 16.sp, placeholderVerticalAlign = PlaceholderVerticalAlign.Center)) {
									Icon(modifier = Modifier.fillMaxSize(), painter = painterResource(id = R.drawable.ic_header_coins), contentDescription = null, tint = Color.Unspecified, )
								}
						))
				}
				null -> {}
			}
		}
	}
}
