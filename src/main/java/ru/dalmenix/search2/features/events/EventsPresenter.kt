/*
 * Decides whether the user may add more photos, shows a photo reminder at most once per interval,
 * and reports whether today falls in a yearly snow window. The reminder time is kept in memory and
 * in SharedDataService as StoreAddPhotoAdvice. The snow answer is computed once and kept until
 * snowShowed clears it.
 */
package ru.dalmenix.search2.features.events

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.dialogs.AddPhotoDialogFragment
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.safeShow
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.SharedDataService

class EventsPresenter {

    /**
     * Null until the reminder has been shown once by this instance; after that the stored time is
     * no longer read.
     */
    private var photoAdviseLastTimeShowed: Long? = null

    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val sharedDataService: SharedDataService by ServiceDelegate(SharedDataService::class.java)
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    /**
     * A VIP profile returns true before any photo count is fetched; otherwise fewer than two
     * confirmed photos opens the add-photo dialog and returns false.
     */
    suspend fun canUserAddOtherPhotos(activity: FragmentActivity, contentType: AddPhotoDialogFragment.DialogType): Boolean {
        val profileId = profilesRepository.getCurrentUserId()
        val profileFull = profilesRepository.getProfile(profileId, full = true, owner = true, hiddenVisit = false, force = false)

        if (profileFull.profileInfo.vip) {
            return true
        }

        // A failed request is treated the same as an unknown amount
        val confirmedPhotosAmount = try {
            profilesRepository.fetchConfirmedPhotosAmount(profileId)
        } catch (e: Exception) {
            null
        }

        if (confirmedPhotosAmount == null) {
            Toast.makeText(activity, R.string.photo_add_checking_error, Toast.LENGTH_LONG).show()
            return false
        }

        if (confirmedPhotosAmount < 2) {
            val dialog = AddPhotoDialogFragment.newInstance(contentType)
            dialog.safeShow(activity.supportFragmentManager, "AddPhotoDialog")
            return false
        }

        return true
    }

    fun checkAddPhotoAdvice(activity: Activity, photosAmount: Int = -1, remindInterval: Long = (1000 * 60 * 60 * 24 * 7).toLong()) {
        val curTime = Date().time

        // Takes the in-memory time first, then the stored one, else 0, so a first-ever call always
        // counts as overdue.
        val lastShowedTime = photoAdviseLastTimeShowed
            ?: if (sharedDataService.hasData(StoreAddPhotoAdvice::class.java))
                sharedDataService.loadData(StoreAddPhotoAdvice::class.java).time
            else
                StoreAddPhotoAdvice().time

        // && binds before ||, so -1 always shows the advice; with the weekly default, 2 photos and
        // 8 days since the last showing shows it, while 3 photos never does.
        if (photosAmount == -1 || curTime - lastShowedTime > remindInterval && photosAmount < 3) {
            sharedDataService.saveData(StoreAddPhotoAdvice::class.java, StoreAddPhotoAdvice(time = curTime))
            photoAdviseLastTimeShowed = curTime

            transitionManager.openAddPhotoAdvice(activity)
        }
    }

    private var isSnow: Boolean? = null

    fun hasSnow(): Boolean {
        if (isSnow == null) {
            val calendar = GregorianCalendar()
            val date = Date()
            // Calendar months start at 0, so 11 is December and the window runs from 15 December
            // to 15 January; on 5 January the start moves back to the previous year's December.
            calendar.set(calendar.get(Calendar.YEAR), 11, 15, 0, 0, 0)
            if (date.before(calendar.time)) {
                calendar.add(Calendar.YEAR, -1)
            }
            val beginSnow = calendar.time
            calendar.add(Calendar.MONTH, 1)
            val endSnow = calendar.time
            isSnow = date.after(beginSnow) && date.before(endSnow)
        }
        // The first result is cached for the life of this instance.
        return isSnow!!
    }

    /**
     * Makes every later hasSnow call return false.
     */
    fun snowShowed() {
        isSnow = false
    }

    data class StoreAddPhotoAdvice(val time: Long = 0L)
}
