/*
 * Decides when to block photo uploads, when to show photo advice, and whether the seasonal snow
 * effect is on. Owner VIP status and the confirmed-photo count gate uploads. The advice time is
 * kept both in a field and in shared storage. The snow flag is computed once and cached until
 * snowShowed clears it.
 */
package ru.dalmenix.search2.presentation

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import java.util.Date
import java.util.GregorianCalendar
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.presentation.ui.dialogs.AddPhotoDialog
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.safeShow
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.SharedDataService

class UiPresenter {
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val sharedDataService: SharedDataService by ServiceDelegate(SharedDataService::class.java)
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    @Suppress("BooleanMethodIsAlwaysInverted")
    suspend fun canUserAddOtherPhotos(activity: FragmentActivity, contentType: AddPhotoDialog.Type): Boolean {
        val ownerId = profilesRepository.getOwnerProfileId()
        val ownerProfile = profilesRepository.getProfile(ownerId)
        if (ownerProfile.profileInfo.vip) {
            return true
        } else {
            // A failed fetch turns into null, so it ends in the error toast instead of
            // propagating.
            val amount = try {
                profilesRepository.fetchConfirmedPhotosAmount(ownerId)
            } catch (e: Exception) {
                null
            }
            if (amount == null) {
                Toast.makeText(activity, R.string.photo_add_checking_error, Toast.LENGTH_LONG).show()
                return false
            } else if (amount < 2) {
                val dialog = AddPhotoDialog.newInstance(contentType)
                dialog.safeShow(activity.supportFragmentManager, "AddPhotoDialog")
                return false
            } else {
                return true
            }
        }
    }

    private var photoAdviseLastTimeShowed: Long? = null

    // Default remind interval is one week in milliseconds
    fun checkAddPhotoAdvice(activity: Activity, photosAmount: Int = -1, remindInterval: Long = 604800000L) {
        val now: Long = Date().time
        // The in-memory time comes first, then the stored one. With nothing stored, the default 0
        // makes any interval count as elapsed.
        val fromTime: Long = photoAdviseLastTimeShowed
                ?: if (sharedDataService.hasData(StoreAddPhotoAdvice::class.java)) {
                    sharedDataService.loadData(StoreAddPhotoAdvice::class.java).time
                } else {
                    StoreAddPhotoAdvice().time
                }

        // A value of -1 forces the advice. Otherwise it needs more than remindInterval since the
        // last showing and fewer than three photos.
        if (photosAmount == -1 || (now - fromTime > remindInterval && photosAmount < 3)) {
            sharedDataService.saveData(StoreAddPhotoAdvice::class.java, StoreAddPhotoAdvice(now))
            photoAdviseLastTimeShowed = now
            transitionManager.openAddPhotoAdvice(activity)
        }
    }

    data class StoreAddPhotoAdvice(
        val time: Long = 0L
    )

    private var isSnow: Boolean? = null

    fun hasSnow(): Boolean {
        if (isSnow == null) {
            val calendar = GregorianCalendar()
            val now = Date()
            calendar.set(calendar.get(GregorianCalendar.YEAR), 11, 15, 0, 0, 0)
            // Before 15 December of this year, the window is the one that began last year. For
            // example, on 10 January it runs from the previous 15 December to 15 January.
            if (now.before(calendar.time)) {
                calendar.add(GregorianCalendar.YEAR, -1)
            }
            val begin = calendar.time
            calendar.add(GregorianCalendar.MONTH, 1)
            val end = calendar.time

            isSnow = now.after(begin) && now.before(end)
        }

        return isSnow!!
    }

    /**
     * Pins the cached value to false, so hasSnow keeps returning false for the life of this
     * presenter.
     */
    fun snowShowed() {
        isSnow = false
    }
}
