/*
 * Builds its views in code: a radio group with one button per caption, the comment field and the
 * send button, stacked vertically. The send button is the gate for the request. It turns on once a
 * reason is checked, turns off while a request runs, and turns on again only if that request fails
 * with TaborErrorException. Each radio button's tag is its index in reasonCaptions, which is how a
 * click finds the reason to send.
 */
package complaint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.lifecycleScope
import app.data.UserViolationReason
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.services.ScreenNavigator
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.ProfilesRepository

/**
 * A complaint about the user in USER_ID_ARG: one violation reason and an optional comment, sent
 * with ProfilesRepository.complainAboutUser. Once sent, the screen that asked for it gets
 * RESULT_OK for its request code and this screen closes.
 */
class ComplaintFragment : ApplicationFragment() {

    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val screenNavigator: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * Read from the arguments on each use; with no arguments, or no such key, it is 0.
     */
    private val userId: Long
        get() = arguments?.getLong("USER_ID_ARG") ?: 0L

    // Captions in the order of UserViolationReason, as the user complaint dialog shows them
    private val reasonCaptions = listOf(
        UserViolationReason.Obsession to R.string.dialog_user_complaint_obsession,
        UserViolationReason.Hamit to R.string.dialog_user_complaint_hamit,
        UserViolationReason.SuggestsSex to R.string.dialog_user_complaint_suggests_sex,
        UserViolationReason.SendsAdvertisement to R.string.dialog_user_complaint_sends_advertisement,
        UserViolationReason.ServicesForMoney to R.string.dialog_user_complaint_services_for_money,
        UserViolationReason.Begging to R.string.dialog_user_complaint_begging,
        UserViolationReason.Fraud to R.string.dialog_user_complaint_fraud,
        UserViolationReason.Impressonating to R.string.dialog_user_complaint_impressonating,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val reasons = RadioGroup(context)
        // The tag holds the caption's index, so the click handler can map the checked button back
        // to its reason. A generated id is needed because RadioGroup tracks the checked button by
        // view id.
        reasonCaptions.forEachIndexed { index, (_, captionRes) ->
            reasons.addView(RadioButton(context).apply {
                id = View.generateViewId()
                tag = index
                setText(captionRes)
            })
        }
        val comment = EditText(context).apply { setHint(R.string.dialog_user_complaint_comment_hint) }
        val send = Button(context).apply {
            setText(R.string.dialog_user_complaint_send)
            // Nothing is sent until a reason is chosen.
            isEnabled = false
        }
        // checkedId is View.NO_ID (-1) when nothing is checked, which keeps the button off.
        reasons.setOnCheckedChangeListener { _, checkedId -> send.isEnabled = checkedId != View.NO_ID }
        send.setOnClickListener {
            // The lookup cannot miss, because the button is enabled only while some id is checked.
            // Picking the third button, for example, gives tag 2, and reasonCaptions[2] is
            // SuggestsSex.
            val index = reasons.findViewById<RadioButton>(reasons.checkedRadioButtonId).tag as Int
            // Turned off before the request starts, so a second tap can't send the complaint
            // twice.
            send.isEnabled = false
            sendComplaint(reasonCaptions[index].first, comment.text.toString(), send)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(reasons)
            addView(comment)
            addView(send)
        }
    }

    private fun sendComplaint(reason: UserViolationReason, comment: String, send: Button) {
        // Runs in the fragment's lifecycle scope, so the request is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch {
            try {
                profilesRepository.complainAboutUser(userId, reason, comment)
            } catch (e: TaborErrorException) {
                // The complaint stays on screen to be sent again.
                send.isEnabled = true
                screenNavigator.showFragmentTaborError(this@ComplaintFragment, e.error)
                return@launch
            }
            (targetFragment as? ApplicationFragment)?.deliverActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
            goBack()
        }
    }
}
