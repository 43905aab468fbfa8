/*
 * Decides when to offer the star rating dialog and shows it. An observer on the resumed-activity
 * count runs on every change. If the user is viewing their own profile, authState is 1 and neither
 * the rating nor the update dialog is open, it first makes sure a stored Data record exists. Once
 * two whole days have passed since that record's timestamp and no rating is recorded, it sends
 * GetAppStars. The reply either shows RateAppStarsFragment and restarts the wait, or marks the app
 * as rated.
 */
package ru.dalmenix.search2.handlers

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import org.joda.time.DateTime
import org.joda.time.Days
import ru.dalmenix.search2.activities.application.ApplicationActivity
import profile.ProfileFragment as UserProfileFragment
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetAppStars
import ru.dalmenix.search2.dialogs.NewVersionDialogFragment
import app.rateapp.RateAppStarsFragment
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.SharedDataService

/**
 * Диалог для оценки приложения.
 */
class RateThisAppHandler(
    private val coreTaborClient: CoreTaborClient,
    private val sharedDataService: SharedDataService,
    private val authorizationRepository: AuthorizationRepository,
    private val activityCountersRepository: ActivityCountersRepository
) {

    /**
     * Persisted through SharedDataService. firstLoginDateTime starts the two-day wait, and
     * wasRateThisApp2 set to true stops all further prompts.
     */
    data class Data(
        var firstLoginDateTime: Long = DateTime.now().millis,
        var wasRateThisApp2: Boolean = false
    )

    /**
     * Stays true from sending GetAppStars until a callback clears it, so further count changes do
     * not send duplicate requests while one is pending.
     */
    private var isAppStarRequest = false

    init {
        val activitiesResumedCountLiveData: LiveData<Int> = activityCountersRepository.resumedLiveCount
        // observeForever has no lifecycle owner, and this class never removes the observer, so it
        // lives as long as the repository's LiveData.
        activitiesResumedCountLiveData.observeForever {
            if ((it ?: 0) > 0 && allowShowRateAppDialog()) {
                // On the first eligible visit this creates the record with the current time, so
                // canRateThisApp sees 0 days and returns false. A prompt can only come on a visit
                // at least two days later.
                storeFirstAuthTime()
                if (canRateThisApp()) {
                    val successRating = {
                        isAppStarRequest = false
                        if ((activityCountersRepository.resumedLiveCount.value ?: 0) > 0) {
                            resetFirstAuthTime()
                            showRateStarsDialog()
                        }
                    }
                    // A failed request restarts the two-day wait instead of retrying on the next
                    // resume.
                    val failureRating = {
                        isAppStarRequest = false
                        resetFirstAuthTime()
                    }
                    if (!isAppStarRequest) {
                        isAppStarRequest = true
                        requestRateNeed(successRating, failureRating)
                    }
                }
            }
        }
    }

    /**
     * Разрешение/запрет на отображение диалогового окна:
     *
     * Можно показать диалоговое окно с оценкой приложения если:
     *      - отображается профиль пользователя
     *      - не отображается диалоговое окно с оценкой приложения
     *      - не отображается диалоговое окно с обновлением приложения
     *      - пользователь авторизован/зарегистрирован
     *
     * @return True, если разрешено отображать или False в противном случае
     */
    private fun allowShowRateAppDialog(): Boolean {
        return isUserProfileVisible() && !isRateDialogVisible() && !isUpdateDialogVisible() && authorizationRepository.authState == 1
    }

    private fun canRateThisApp(): Boolean {
        val data = sharedDataService.loadData(Data::class.java) ?: return false
        // A missing record returns false. daysBetween counts whole days, so a timestamp 47 hours
        // old gives 1 and one 48 hours old gives 2.
        return !data.wasRateThisApp2 && Days.daysBetween(DateTime(data.firstLoginDateTime), DateTime.now()).days >= 2
    }

    private fun isRateDialogVisible(): Boolean {
        // Looks only at the top resumed activity, using the same tag that showRateStarsDialog
        // passes to show.
        val activity = activityCountersRepository.resumedActivities.lastOrNull() as? AppCompatActivity ?: return false
        return activity.supportFragmentManager.findFragmentByTag(RateAppStarsFragment::class.java.simpleName) != null
    }

    private fun isUpdateDialogVisible(): Boolean {
        val activity = activityCountersRepository.resumedActivities.lastOrNull() as? AppCompatActivity ?: return false
        return activity.supportFragmentManager.findFragmentByTag(NewVersionDialogFragment::class.java.simpleName) != null
    }

    private fun isUserProfileVisible(): Boolean {
        val activityApplication =
            activityCountersRepository.resumedActivities.filterIsInstance<ApplicationActivity>().firstOrNull { application -> application.currentApplicationFragment is UserProfileFragment }
        if (activityApplication == null) {
            return false
        } else {
            val currentApplicationFragment = activityApplication.currentApplicationFragment
            // A missing argument or key yields 0, which is then compared with the logged-in
            // userId.
            val userId = currentApplicationFragment!!.arguments?.getLong("PROFILE_ID_ARG") ?: 0
            return userId == authorizationRepository.userId
        }
    }

    private fun requestRateNeed(onSuccess: () -> Unit, onFailure: () -> Unit) {
        val request = GetAppStars()
        coreTaborClient.request(this, request, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                onFailure.invoke()
            }

            override fun onSuccess() {
                // When the response reports displayed, the app is recorded as rated and no dialog
                // is shown.
                if (!request.displayed) {
                    onSuccess.invoke()
                } else {
                    storeWasRate()
                }
            }
        })
    }

    private fun resetFirstAuthTime() {
        // Reached only after storeFirstAuthTime and canRateThisApp found or created the record on
        // this path.
        val data = sharedDataService.loadData(Data::class.java)
        data.firstLoginDateTime = DateTime.now().millis
        sharedDataService.saveData(Data::class.java, data)
    }

    private fun showRateStarsDialog() {
        // Without a resumed AppCompatActivity nothing is shown.
        val activity = activityCountersRepository.resumedActivities.lastOrNull() as? AppCompatActivity ?: return
        val dialog = RateAppStarsFragment()
        dialog.show(activity.supportFragmentManager, RateAppStarsFragment::class.java.simpleName)
    }

    private fun storeFirstAuthTime() {
        // Saves only when no record exists, so later calls keep the earliest timestamp.
        var data: Data? = sharedDataService.loadData(Data::class.java)
        if (data == null) {
            data = Data()
            sharedDataService.saveData(Data::class.java, data)
        }
    }

    private fun storeWasRate() {
        val data = sharedDataService.loadData(Data::class.java)
        // Once saved as true, canRateThisApp returns false on every later check.
        data.wasRateThisApp2 = true
        sharedDataService.saveData(Data::class.java, data)
    }
}
