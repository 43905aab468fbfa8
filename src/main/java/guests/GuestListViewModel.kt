/*
 * Drives a paged guest list of one GuestListType. Pages are fetched through the repository and
 * exposed as LiveData, and each fetch is throttled per page by a time tracker. start begins a
 * cycle: it resets throttling, reloads the first and last visible pages, and arms a poll timer.
 * stop cancels that timer and detaches the observer. While refreshing is observed, each time it
 * becomes true the profile is requested again. setPageRange must be kept current so reloads and
 * loadNextPage hit the visible pages.
 */
package guests

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.delegates.ServiceDelegate
import app.delegates.TimeTrackerFactory
import ru.dalmenix.search2.repositories.GuestsRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.TimerFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.GuestData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.GuestListType

class GuestListViewModel(
  application: Application,
  private val guestListType: GuestListType,
) : BaseViewModel(application) {
  private val guestsRepo: GuestsRepository by ServiceDelegate(GuestsRepository::class.java)
  private val timerFactory: TimerFactory by ServiceDelegate(TimerFactory::class.java)
  private val profilesRepo: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
  private val timeTrackerFactory: TimeTrackerFactory by ServiceDelegate(TimeTrackerFactory::class.java)

  val profile: MutableLiveData<ProfileData> = profilesRepo.profileLiveData
  val guests: LiveData<List<GuestData>> = guestsRepo.getGuestsLiveData(guestListType)

  private var lastPage: Int = 0
  private var firstPage: Int = 0
  /**
   * Fails at construction if the repository has no loading state for this list type.
   */
  val loading: MutableLiveData<Boolean> = guestsRepo.getLoadingStates()[guestListType]!!
  val refreshing: MutableLiveData<Boolean> = MutableLiveData()

  private var pollTimer: TimerFactory.Timer? = null
  private val tracker = timeTrackerFactory.forGroup(GuestListViewModel::class.java.simpleName)

  private fun loadPage(page: Int): Job {
    // The key is unique per page and list type, e.g. page 3 of ordinal 1 gives "fetchPage(3, 1)".
    val key2 = "fetchPage(${page}, ${guestListType.ordinal})"

    return viewModelScope.launch {
      // True when this key was marked less than 60000 ms ago, in which case the fetch is skipped.
      val expired = tracker.isWithinInterval(key2, GUESTS_UPDATE_TTL_MS)
      if (expired) {
        // Refreshing is true only when the list is present and empty; a null list gives false.
        refreshing.value = guests.value?.isEmpty() == true
        return@launch
      }

      // The key is marked before the fetch, so a second call for the same page during the fetch is
      // skipped.
      tracker.markNow(key2)

      try {
        guestsRepo.loadGuests(page, guestListType)
      } catch (ex: Exception) {
        // forget the fetch mark so the page is not throttled next time
        tracker.remove(key2)
      } finally {
        refreshing.value = guests.value?.isEmpty() == true
      }
    }
  }

  private fun reloadPages() {
    loadPage(firstPage)
    loadPage(lastPage)
  }

  fun loadNextPage() {
    loadPage(lastPage + 1)
  }

  fun start() {
    tracker.reset()
    // Turns a null loading value into false and keeps true as true.
    loading.value = loading.value == true
    profilesRepo.requestVelsaVik()
    refreshing.observeForever(profileObserver)
    reloadPages()
    pollTimer?.cancel()
    // Any earlier timer is cancelled first, so repeated start calls leave only one poller.
    pollTimer = timerFactory.createTimer(GUESTS_UPDATE_TTL_MS, false, ::onPollTick)
  }

  fun stop() {
    pollTimer?.cancel()
    pollTimer = null
    refreshing.removeObserver(profileObserver)
  }

  fun hideGuest(id: Long) {
    guestsRepo.deleteGuest(id)
  }

  fun refreshGuests(): Job {
    return viewModelScope.launch {
      // Clearing throttle marks lets the next page loads fetch at once instead of waiting out the
      // interval.
      tracker.reset()
      try {
        guestsRepo.clearGuests(guestListType)
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
    }
  }

  fun setPageRange(lower: Int, upper: Int) {
    firstPage = lower
    lastPage = upper
    reloadPages()
  }

  private val profileObserver = Observer(this::refreshProfile)

  private fun refreshProfile(ready: Boolean) {
    if (ready) profilesRepo.requestVelsaVik()
  }

  private fun onPollTick(timer: TimerFactory.Timer) {
    // Polls only while some observer watches the list, so a hidden screen makes no requests.
    if (guests.hasActiveObservers()) {
      reloadPages()
    }
  }

  companion object {
    private const val GUESTS_UPDATE_TTL_MS = 60000L
  }
}
