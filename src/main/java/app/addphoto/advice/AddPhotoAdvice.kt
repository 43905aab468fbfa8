package app.addphoto.advice

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.delegates.ServiceDelegate
import app.delegates.showIfNotAdded
import resources.ResourceIds3
import ru.dalmenix.search2.dialogs.AddPhotoDialogFragment
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.SharedDataService
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class AddPhotoAdvice {

  private val transitionManager by ServiceDelegate(TransitionManager::class.java)
  private val sharedDataService by ServiceDelegate(SharedDataService::class.java)
  private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)

  /** Time of last add photo advice */
  private var lastShownTime: Long? = null

  private var cachedNewYearPeriod: Boolean? = null

  data class StoreAddPhotoAdvice(
    val time: Long = 0
  )

  /**
   * Load profile and show dialog for adding photo
   * returns 'true' if user is vip or has 2 photos or more
   */
  suspend fun showAddPhotoDialogIfNeeded(
    activity: FragmentActivity,
    contentType: AddPhotoDialogFragment.DialogType
  ): Boolean {
    val userId = profilesRepository.getCurrentUserId()
    val myProfile = profilesRepository.loadCachedProfile(userId)
    // Vip - no dialog
    if (myProfile?.profileInfo?.vip == true) {
      return true
    }

    // Check photo count
    val photosCount = try {
      profilesRepository.fetchConfirmedPhotosAmount(userId)
    } catch (e: Exception) {
      null
    }

    when {
      // Unknown error
      photosCount == null -> {
        Toast.makeText(activity, ResourceIds3.load_error, Toast.LENGTH_LONG).show()
        return false
      }

      // Less than 2 photos
      photosCount < 2 -> {
        AddPhotoDialogFragment.newInstance(contentType).showIfNotAdded(
          activity.supportFragmentManager,
          "AddPhotoDialog"
        )
        return false
      }

      // Ok. photos count is 2 or more
      else -> {
        return true
      }
    }

  }

  /**
   * By default shows always
   *
   * If [photosAmount] is set - shows only when last shown time is older
   * than [remindInterval] (7 days by default) and there are less than 3 photos
   */
  fun maybeShowAdvice(
    activity: Activity,
    photosAmount: Int = -1,
    remindInterval: Long = 1000 * 60 * 60 * 24 * 7
  ) {
    val currentTime = Date().time
    // The in-memory time takes priority. The stored value is read only until something is shown in
    // this instance.
    val lastAdviceTime = lastShownTime ?: if (sharedDataService.hasData(StoreAddPhotoAdvice::class.java)) {
      sharedDataService.loadData(StoreAddPhotoAdvice::class.java).time
    } else {
      StoreAddPhotoAdvice().time
    }
    // With nothing stored, lastAdviceTime is 0, so the gap equals the full epoch time and is far
    // beyond the 7-day default of 604,800,000 ms. The first call therefore counts as due.
    val isFirstTime = currentTime - lastAdviceTime > remindInterval
    val tooFewPhotos = photosAmount < 3

    // A photosAmount of -1 means no count was given, so the advice is always shown and the
    // reminder interval is ignored.
    if (photosAmount == -1 || (isFirstTime && tooFewPhotos)) {
      sharedDataService.saveData(
        StoreAddPhotoAdvice::class.java,
        StoreAddPhotoAdvice(currentTime)
      )

      lastShownTime = currentTime

      transitionManager.openAddPhotoAdvice(activity)
    }
  }

  /**
   * Checks whether the current date is between December 15 and January 15
   * The result is cached
   * */
  fun isWithinNewYearPeriod(): Boolean {
    if (cachedNewYearPeriod == null) {
      val calendar = GregorianCalendar()
      val curDate = Date()
      calendar.set(
        calendar.get(Calendar.YEAR),
        Calendar.DECEMBER,
        15,
        0, 0, 0
      )
      // Before December 15 the window began the previous December. For example, on January 10 it
      // runs from last year's December 15 to this January 15.
      if (curDate.before(calendar.time)) {
        calendar.add(Calendar.YEAR, -1)
      }
      val left = calendar.time
      calendar.add(Calendar.MONTH, 1)
      val right = calendar.time
      // The bounds are strict, so exactly December 15 00:00:00 is outside the window.
      cachedNewYearPeriod = curDate.after(left) && curDate.before(right)
    }

    return cachedNewYearPeriod == true
  }

  /**
   * Switches off the new year period check of [isWithinNewYearPeriod]
   * */
  fun resetNewYearPeriod() {
    // Caching false means the date is never checked again for this instance.
    cachedNewYearPeriod = false
  }

}
