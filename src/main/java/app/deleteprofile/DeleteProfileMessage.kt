/*
 * Fills a message TextView, and optionally an alternative-action TextView, with text that depends
 * on the deletion reason the user picked. bind compares reasonId against the known reasons, and
 * withAlternativeAction switches some reasons to richer text. The rich variants join localized
 * pieces into one SpannableString. They find chosen pieces again with indexOf to make them bold,
 * coloured or tappable. Taps are routed to the Listener. showReward is a separate entry point that
 * replaces the message text with a reward notice.
 */
package app.deleteprofile

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import resources.R
import ru.dalmenix.search2.client.commands.PostRemoveRewardsCommand
import ru.dalmenix.search2.data.enums.DeleteProfileReason

class DeleteProfileMessage(
    private val context: Context,
    private val tvText: TextView,
    private val tvAlternativeAction: TextView,
    private val withAlternativeAction: Boolean,
    private val reasonId: Int,
    private val callback: Listener,
) {
    private fun setText(@StringRes text: Int) {
        tvText.text = context.getString(text)
    }

    /**
     * This is the only code that makes tvAlternativeAction visible. Branches of bind that skip it
     * leave the view's visibility as the layout set it.
     */
    private fun setAlternativeText(@StringRes text: Int) {
        tvAlternativeAction.text = context.getString(text)
        tvAlternativeAction.visibility = View.VISIBLE
    }

    /**
     * Replaces tvText with a plain reward message, independent of bind. The when has no else
     * branch, so it has to cover every Type constant to compile.
     */
    fun showReward(rewardType: PostRemoveRewardsCommand.Type) {
        val message: Int = when (rewardType) {
            PostRemoveRewardsCommand.Type.Goup -> R.string.deleteprofile_message_text_goup
            PostRemoveRewardsCommand.Type.StopSearch -> R.string.deleteprofile_message_text_stop_search
        }
        setText(message)
    }

    private fun showStopSearchText() {
        val text1 = context.getString(R.string.find_lover_takes_a_long_time)
        val text2 = context.getString(R.string.consider_different_filters)
        val text3 = context.getString(R.string.consider_different_priveleges)
        val text4 = context.getString(R.string.or)
        // Pieces are joined by single spaces. Spans are placed by finding a piece again with
        // indexOf, which returns its first occurrence in the joined string. For example, with a
        // text1 of length 30, text2 starts at index 31.
        val text = SpannableString("$text1 $text2 $text3 $text4")
        val linkClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                callback.onContactSupport()
            }

            // This empty override drops ClickableSpan's default link colour and underline, so the
            // ForegroundColorSpan and TypefaceSpan alone decide how the link looks.
            override fun updateDrawState(ds: TextPaint) {}
        }
        var start: Int
        start = text.indexOf(text2)
        text.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            start + text2.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // start is reused here: the colour, the medium typeface and the click span all cover the
        // text4 range. That makes text4 the only tappable part, and a tap calls
        // callback.onContactSupport.
        start = text.indexOf(text4)
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_accent)),
            start,
            start + text4.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(
            TypefaceSpan("sans-serif-medium"),
            start,
            start + text4.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(linkClickableSpan, start, start + text4.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvText.text = text
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        tvText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showSupportText() {
        val message = context.getString(R.string.delete_profile_by_reason_insult)
        val underlinedMessage = context.getString(R.string.delete_profile_by_reason_insult_underlined)
        val additionalMessage = context.getString(R.string.delete_profile_by_reason_insult_additional)
        val text = SpannableString("$message $underlinedMessage $additionalMessage")
        val color = ContextCompat.getColor(context, R.color.primary_accent)
        val linkClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // The page id 355 is fixed here; the listener decides what to open for it.
                callback.onOpenPage(355)
            }

            override fun updateDrawState(ds: TextPaint) {}
        }
        // Only underlinedMessage is coloured, set in the medium typeface and made clickable;
        // message and additionalMessage stay plain.
        val index = text.indexOf(underlinedMessage)
        text.setSpan(ForegroundColorSpan(color), index, index + underlinedMessage.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(
            TypefaceSpan("sans-serif-medium"),
            index,
            index + underlinedMessage.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(linkClickableSpan, index, index + underlinedMessage.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvText.text = text
        tvText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showAppealText() {
        val appealMessage = context.getString(R.string.we_added_you_in_blacklist_by_email)
        val checkEmail = context.getString(R.string.check_email)
        val invalidBlacklist = context.getString(R.string.if_need_remove_from_blacklist)
        val restoreText = context.getString(R.string.request_restoration)
        val appealMessageEnd = context.getString(R.string.we_will_check)
        val appealText = SpannableString("$appealMessage $checkEmail $invalidBlacklist $restoreText $appealMessageEnd")
        val color = ContextCompat.getColor(context, R.color.primary_accent)
        val linkClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                callback.onRestore()
            }

            override fun updateDrawState(ds: TextPaint) {}
        }
        var index: Int
        // checkEmail is only made bold. restoreText gets colour, click handling and the medium
        // typeface, and a tap on it calls callback.onRestore.
        index = appealText.indexOf(checkEmail)
        appealText.setSpan(
            StyleSpan(Typeface.BOLD),
            index,
            index + checkEmail.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        index = appealText.indexOf(restoreText)
        appealText.setSpan(
            ForegroundColorSpan(color),
            index,
            index + restoreText.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        appealText.setSpan(linkClickableSpan, index, index + restoreText.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        appealText.setSpan(
            TypefaceSpan("sans-serif-medium"),
            index,
            index + restoreText.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvText.text = appealText
        tvText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Checks reasonId against each DeleteProfileReason id in turn. Any id not listed throws
     * IllegalStateException. For FOUND, COMEBACK and FAIL, withAlternativeAction picks rich linked
     * text plus an alternative-action label instead of a plain message.
     */
    fun bind() {
        if (reasonId == DeleteProfileReason.FOUND.id) {
            if (withAlternativeAction) {
                showStopSearchText()
                setAlternativeText(R.string.deleteprofile_message_alternative)
            } else {
                // FOUND without the alternative action shows no message at all.
                tvText.visibility = View.GONE
            }
        } else if (reasonId == DeleteProfileReason.PRESENT.id) {
            setText(R.string.deleteprofile_message_text_present)
        } else if (reasonId == DeleteProfileReason.COMEBACK.id) {
            if (withAlternativeAction) {
                showStopSearchText()
                setAlternativeText(R.string.deleteprofile_message_alternative)
            } else {
                setText(R.string.deleteprofile_message_text_comeback)
            }
        } else if (reasonId == DeleteProfileReason.FAIL.id) {
            if (withAlternativeAction) {
                showAppealText()
                // FAIL pairs the appeal text with the cancel label rather than the shared
                // alternative label.
                setAlternativeText(R.string.action_cancel)
            } else {
                setText(R.string.deleteprofile_message_text_fail)
            }
        } else if (reasonId == DeleteProfileReason.HATE.id) {
            setText(R.string.deleteprofile_message_text_hate)
        } else if (reasonId == DeleteProfileReason.INSULT.id) {
            // INSULT and INTIMACY share the same support text and link.
            showSupportText()
        } else if (reasonId == DeleteProfileReason.INTIMACY.id) {
            showSupportText()
        } else if (reasonId == DeleteProfileReason.OTHER.id) {
            setText(R.string.deleteprofile_message_text_other)
        } else {
            throw IllegalStateException("no such delete profile reason")
        }
    }

    /**
     * Receives taps on the in-text links. onContactSupport comes from the stop-search text,
     * onOpenPage from the support text and onRestore from the appeal text.
     */
    interface Listener {
        fun onRestore()
        fun onContactSupport()
        fun onOpenPage(pageId: Int)
    }

    companion object {}
}
