/*
 * Offers the in-app rating prompt when an activity resumes while the signed-in user's own profile
 * is shown, no rating or new-version dialog is up, and the registration step equals 1. A stored
 * Data record holds a timestamp and a done flag. The prompt is due once at least two whole days
 * have passed since that timestamp and the flag is unset. A GetAppStars request then decides the
 * outcome: show RateAppStarsFragment and restart the two-day wait, mark the prompt done for good,
 * or on failure just restart the wait. The pending flag keeps overlapping requests from starting.
 */
package app.dialog.sync

import androidx.appcompat.app.AppCompatActivity
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import profile.ProfileFragment as UserProfileFragment
import app.rateapp.RateAppStarsFragment
import org.joda.time.DateTime
import org.joda.time.Days
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetAppStars
import ru.dalmenix.search2.dialogs.NewVersionDialogFragment
import ru.dalmenix.search2.utils.utils.SharedDataService

class AppRatingPrompt(
    private val coreTaborClient: CoreTaborClient,
    private val sharedDataService: SharedDataService,
    private val authorizationRepository: AuthorizationRepository,
    private val activityCountersRepository: ActivityCountersRepository
) {
    private var pending = false

    init {
        activityCountersRepository.resumedLiveCount.observeForever {
            onCounterChanged(it)
        }
    }

    private fun onCounterChanged(integer: Int?) {
        // A null count is treated as 0, so only an update with at least one resumed activity goes
        // on.
        if ((integer ?: 0) > 0 && shouldShowRating()) {
            // Creating the record here stamps it with the current time, so a first-time user is
            // first prompted two days later.
            initRatingStateIfMissing()
            if (isRatingDue()) {
                // Counter updates that arrive while a GetAppStars request is in flight are
                // ignored.
                if (!pending) {
                    pending = true
                    requestStars({ onStarsConfirmed() }, { onStarsDismissed() })
                }
            }
        }
    }

    private fun onStarsConfirmed() {
        pending = false
        // The response can arrive after every activity has paused; in that case the timestamp is
        // left alone, so the next resume retries.
        if ((activityCountersRepository.resumedLiveCount.value ?: 0) > 0) {
            setLastRatingTime()
            showRatingDialog()
        }
    }

    private fun onStarsDismissed() {
        pending = false
        // A failed request still restarts the two-day wait.
        setLastRatingTime()
    }

    private fun shouldShowRating(): Boolean {
        return isProfileOpen() && !hasRatingDialog() && !hasErrorDialog() && authorizationRepository.getRegistrationStep() == 1
    }

    private fun isRatingDue(): Boolean {
        // Without a stored record the prompt is never due.
        val state = sharedDataService.loadData(Data::class.java) ?: return false
        // Days.daysBetween counts whole days: a stamp at Monday 10:00 gives 1 at Wednesday 09:59
        // and 2 at Wednesday 10:00.
        return !state.wasRateThisApp2 && Days.daysBetween(
            DateTime(state.firstLoginDateTime),
            DateTime.now()
        ).days >= 2
    }

    private fun hasRatingDialog(): Boolean {
        val activity =
            activityCountersRepository.resumedActivities.lastOrNull() as? AppCompatActivity ?: return false
        // Uses the same tag that showRatingDialog shows the fragment under.
        return activity.supportFragmentManager.findFragmentByTag(RateAppStarsFragment::class.java.simpleName) != null
    }

    private fun hasErrorDialog(): Boolean {
        val activity =
            activityCountersRepository.resumedActivities.lastOrNull() as? AppCompatActivity ?: return false
        // AppVersionChecker shows its version dialog under this tag, so the rating prompt waits
        // while that dialog is up.
        return activity.supportFragmentManager.findFragmentByTag(NewVersionDialogFragment::class.java.simpleName) != null
    }

    private fun isProfileOpen(): Boolean {
        for (activity in activityCountersRepository.resumedActivities) {
            if (activity is ApplicationActivity) {
                val content = activity.currentApplicationFragment
                if (content is UserProfileFragment) {
                    // Returns on the first ApplicationActivity that shows a profile fragment; a
                    // missing argument compares as 0.
                    return (content.arguments?.getLong("PROFILE_ID_ARG")
                        ?: 0L) == authorizationRepository.userId
                }
            }
        }
        return false
    }

    private fun onStarsAlreadyDisplayed() {
        markRatingShown()
    }

    private fun requestStars(onConfirmed: () -> Unit, onDismissed: () -> Unit) {
        val command = GetAppStars()
        coreTaborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                if (!command.displayed) {
                    onConfirmed()
                } else {
                    // When the server reports the stars as already displayed, the prompt is marked
                    // done instead of being shown.
                    onStarsAlreadyDisplayed()
                }
            }

            override fun onFailure(error: TaborError) {
                onDismissed()
            }
        })
    }

    private fun setLastRatingTime() {
        val state = sharedDataService.loadData(Data::class.java)
        // The time field is reused as the last prompt time, so isRatingDue counts two days from
        // now.
        state.firstLoginDateTime = DateTime.now().millis
        sharedDataService.saveData(Data::class.java, state)
    }

    private fun showRatingDialog() {
        val activity =
            activityCountersRepository.resumedActivities.lastOrNull() as? AppCompatActivity ?: return
        RateAppStarsFragment().show(
            activity.supportFragmentManager,
            RateAppStarsFragment::class.java.simpleName
        )
    }

    private fun initRatingStateIfMissing() {
        if (sharedDataService.loadData(Data::class.java) == null) {
            sharedDataService.saveData(Data::class.java, Data())
        }
    }

    private fun markRatingShown() {
        val state = sharedDataService.loadData(Data::class.java)
        // Once set, isRatingDue returns false for good.
        state.wasRateThisApp2 = true
        sharedDataService.saveData(Data::class.java, state)
    }

    data class Data(
        var firstLoginDateTime: Long = DateTime.now().millis,
        var wasRateThisApp2: Boolean = false
    )

}
