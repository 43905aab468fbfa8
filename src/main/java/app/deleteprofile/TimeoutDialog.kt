/*
 * Shows a dialog that tells the user how long they must wait, given a timeout in seconds passed
 * through the fragment arguments. Launcher.launch stores the timeout and shows the dialog.
 * onCreateDialog then turns the timeout into a localized duration with formatTimeout and embeds it
 * in a multi-paragraph message from buildMessage. One segment of that message is a link that opens
 * a message screen through TransitionManager.
 */
package app.deleteprofile

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.delegates.ServiceDelegate
import app.transition.TransitionManager
import resources.R
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import java.util.concurrent.TimeUnit

class TimeoutDialog : DialogFragment() {
    private val transitionManagerHolder = ServiceDelegate(TransitionManager::class.java)
    private val mTransition: TransitionManager by transitionManagerHolder

    companion object Launcher {
        /**
         * This is the only code that supplies ARG_TIMEOUT. Showing the dialog with no arguments
         * makes requireArguments throw. The value is in seconds, since formatTimeout converts it
         * with TimeUnit.SECONDS.
         */
        fun launch(fragmentManager: FragmentManager, timeout: Long) {
            val dialog = TimeoutDialog()
            val args = Bundle()
            args.putLong("ARG_TIMEOUT", timeout)
            dialog.arguments = args
            dialog.show(fragmentManager, null)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = layoutInflater.inflate(R.layout.dialog_timeout, null)
        val messageView: TextView = layout.findViewById(R.id.timeoutText)
        // A missing key yields 0, which formats as zero minutes.
        val timeout: String = formatTimeout(requireArguments().getLong("ARG_TIMEOUT"))
        messageView.text = buildMessage(timeout)
        messageView.movementMethod = LinkMovementMethod.getInstance()
        return CustomAlertDialog(requireContext()).apply {
            setCustomView(layout)
            setContentPadding(0)
        }
    }

    /**
     * Splits the seconds into whole days, the hour within the day and the minute within the hour;
     * leftover seconds are dropped. Leftover minutes round the hour count up. At 23 hours plus
     * some minutes, the day count is rounded up instead.
     */
    private fun formatTimeout(timeout: Long): String {
        val days = TimeUnit.SECONDS.toDays(timeout).toInt()
        val hours = TimeUnit.SECONDS.toHours(timeout).toInt() % 24
        val minutes = TimeUnit.SECONDS.toMinutes(timeout).toInt() % 60
        // Example: 171000 s is 1 day 23 h 30 min, so dayCarry is 1, daysText counts 2 days, and
        // the when below ends in its else branch. When days is 0 the carry never applies, so 23 h
        // 30 min shows as 24 hours.
        val dayCarry = if (days > 0 && hours == 23 && minutes > 0) 1 else 0
        val daysText = resources.getQuantityString(R.plurals.days, days + dayCarry, days + dayCarry)
        // Remaining minutes round the hours up
        val hoursText = if (minutes > 0) {
            resources.getQuantityString(R.plurals.hours, hours + 1, hours + 1)
        } else {
            resources.getQuantityString(R.plurals.hours, hours, hours)
        }
        // Under an hour, only minutes are shown; under a day, only the rounded hours. Otherwise
        // the result is days plus hours, or days alone when hours is 0 or the day was carried.
        // Example: 90000 s gives days 1, hours 1, minutes 0, so days and 1 hour are shown.
        return when {
            days == 0 && hours == 0 -> resources.getQuantityString(R.plurals.minutes, minutes, minutes)
            days == 0 -> hoursText
            hours > 0 && dayCarry == 0 -> getString(R.string.deleteprofile_timeout_value, daysText, hoursText)
            else -> daysText
        }
    }

    private fun buildMessage(timeout: String): Spannable {
        val messageTitle = getString(R.string.deleteprofile_timeout_message_title)
        val givePublicRewards = getString(R.string.deleteprofile_timeout_message_text)
        val underlinedText1 = getString(R.string.deleteprofile_timeout_message_underlined_text_1)
        val underlinedText2 = getString(R.string.deleteprofile_timeout_message_underlined_text_2)
        val messageEnd = getString(R.string.deleteprofile_timeout_message_text_2)
        val messageNextDateText = getString(R.string.deleteprofile_timeout_message_next_date_text, timeout)
        val messageAdditionalText = getString(R.string.deleteprofile_timeout_message_additional_text)
        val messageSupportText = getString(R.string.deleteprofile_timeout_message_support_text)
        val messageSupportTextUnderlined = getString(R.string.deleteprofile_timeout_message_support_text_underlined)
        val openSupportPageClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                mTransition.openInputMessage(
                    requireActivity(),
                    getString(R.string.app_id).toLong(),
                )
            }

            // This empty override removes the default link colour and underline, leaving the spans
            // set below to style the link.
            override fun updateDrawState(ds: TextPaint) {}
        }
        // Three paragraphs separated by blank lines; only messageNextDateText carries the
        // formatted timeout.
        val spannable: Spannable = SpannableString(
            "$messageTitle $givePublicRewards $underlinedText1 $underlinedText2\n\n" +
                "$messageEnd $messageNextDateText\n\n$messageAdditionalText $messageSupportText $messageSupportTextUnderlined"
        )
        // Each styled piece is found with indexOf, which returns its first occurrence in the
        // joined text. messageTitle, underlinedText1, messageEnd, messageAdditionalText and
        // messageSupportTextUnderlined get no span.
        var index = spannable.indexOf(givePublicRewards)
        spannable.setSpan(
            TypefaceSpan("sans-serif"),
            index,
            index + givePublicRewards.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        index = spannable.indexOf(underlinedText2)
        spannable.setSpan(
            TypefaceSpan("sans-serif"),
            index,
            index + underlinedText2.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        index = spannable.indexOf(messageNextDateText)
        spannable.setSpan(TypefaceSpan("sans-serif"), index, index + messageNextDateText.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = spannable.indexOf(messageSupportText)
        spannable.setSpan(
            TypefaceSpan("sans-serif"),
            index,
            index + messageSupportText.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // index still points at messageSupportText, so the colour and the click span below also
        // land on it, making it the only tappable part of the message.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary_accent)),
            index,
            index + messageSupportText.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            openSupportPageClickableSpan,
            index,
            index + messageSupportText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
