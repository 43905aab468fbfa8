/*
 * Keeps a queue of cached native ads for each placement and refills it on demand. takeAd removes
 * the oldest ad that is still fresh, disposing of any expired ones on the way, then calls
 * requestLoad. requestLoad launches ensureAds on a main-thread scope. ensureAds first runs the
 * profit check, and if there is no profit it disposes of every cached ad. Otherwise it loads more
 * ads when the placement holds fewer than 3 and is not already loading. Each load publishes an
 * AdsLoadedEvent on loadEvents.
 */
package ads.nativecache

import android.content.Context
import app.data.LogRepository
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import com.yandex.mobile.ads.nativeads.NativeAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import resources.R
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.utils.utils.ServiceLocator
import java.util.Date

class NativeAdCache(private val context: Context) {

    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepo: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * With replay 10 and DROP_OLDEST, emit never suspends, and a late collector still receives up
     * to the last 10 events.
     */
    private val loadRequests = MutableSharedFlow<AdsLoadedEvent>(replay = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val loadEvents: SharedFlow<AdsLoadedEvent> = loadRequests.asSharedFlow()

    /**
     * New ads are appended and takeAd removes from the front, so each list stays ordered from
     * oldest to newest load time.
     */
    private val adsByPlacement: MutableMap<AdPlacement, MutableList<NativeAdDelegate>> = mutableMapOf()
    // флаг того, что реклама для конкретного типа уже подгружается
    private val loadingFlags: MutableMap<AdPlacement, Boolean> = mutableMapOf()

    private val placementTitles = mapOf(
            AdPlacement.Profile to context.getString(R.string.ads_placement_profile),
            AdPlacement.Feed to context.getString(R.string.ads_placement_feed),
            AdPlacement.Chat to context.getString(R.string.ads_placement_chat),
            AdPlacement.Search to context.getString(R.string.ads_placement_search),
            AdPlacement.Dialogs to context.getString(R.string.ads_placement_dialogs),
            AdPlacement.Friends to context.getString(R.string.ads_placement_friends),
            AdPlacement.Guests to context.getString(R.string.ads_placement_guests),
            AdPlacement.Events to context.getString(R.string.ads_placement_events),
    )

    /**
     * Suspends until the callback resumes, with the network on profit or null on no profit; it
     * stays suspended if neither callback fires.
     */
    private suspend fun loadAdConfig(): AdProfitChecker.AdNetwork? = suspendCoroutine { cont ->
        AdProfitChecker(context).checkAdProfit(AdLoadCallback(cont))
    }

    /**
     * Загрузка по конкретному типу с определением базового места размещения
     */
    private suspend fun loadAds(type: AdPlacement): Int {
        var count = 0
        // Set before loading, so an ensureAds call for the same type made meanwhile skips a second
        // load.
        loadingFlags[type] = true

        val data = try {
            // A missing profile or title throws NullPointerException, which the generic Exception
            // branch turns into null.
            val myProfile = profilesRepo.loadCachedProfile(authRepo.userId)?.profileInfo
            loadNativeAds(context, placementTitles[type]!!, type, myProfile!!)
        } catch (e: DetailedException) {
            // отправка лога
            val logRepository = LogRepository.getInstance() ?: ServiceLocator.getService(LogRepository::class.java)
            logRepository?.log(e, DetailedException::class.java)
            null
        } catch (e: CancellationException) {
            // The flag is reset and the exception rethrown, so the coroutine cancels without
            // emitting an event.
            loadingFlags[type] = false
            throw e
        } catch (e: Exception) {
            null
        }

        // For example, with 2 ads cached and a load returning 3, the list grows to 5 and the event
        // carries 3.
        data?.let { list ->
            val array = list.map { NativeAdDelegate(Date().time, it) }
            count = array.size
            adsByPlacement[type]?.addAll(array) ?: run {
                adsByPlacement[type] = array.toMutableList()
            }
        }
        loadingFlags[type] = false
        // Also emitted after a failure, with amount 0.
        loadRequests.emit(AdsLoadedEvent(type, count))

        return count
    }

    /**
     * можно сразу передать кол-во подгруженных реклам
     */
    private suspend fun ensureAds(type: AdPlacement): Int? {
        // The profit check runs on every request, before the loading state is looked at.
        if (loadAdConfig() == null) {
            adsByPlacement.map { it.value }.forEach { list ->
                list.forEach { ads ->
                    ads.onDispose()
                }
            }
            adsByPlacement.clear()
            return null
        }

        val loading = loadingFlags[type] == true
        val currentCount = adsByPlacement[type]?.size

        // подгрузка реклама в цикле происходить не будет только одну единицу
        // при использовании объекта, будем проверять сколько еще там есть реклам
        if (!loading && (currentCount == null || currentCount < 3)) {
            loadAds(type)
        }

        return adsByPlacement[type]?.size
    }

    /**
     * вызывать на главном для подгруженной рекламы
     */
    fun takeAd(type: AdPlacement): NativeAdDelegate? {
        // NOTE: реклама кэшируется не более чем на 20 минут
        val date = Date().time
        var ad: NativeAdDelegate? = null

        while (true) {
            // вытаскивание 0й рекламы и удаление
            val nad = adsByPlacement[type]?.removeFirstOrNull() ?: break
            // The limit is 1,200,000 ms, so an ad stamped at t is accepted up to and including t +
            // 1,200,000.
            if (nad.timestamp + 1000 * 60 * 20 >= date) {
                ad = nad
                break
            }
            nad.onDispose()
        }

        // проверка необходимости вновь загрузить
        requestLoad(type)
        return ad
    }

    fun requestLoad(type: AdPlacement) {
        // Because of the SupervisorJob, a failure in one launched load does not cancel the others.
        scope.launch {
            ensureAds(type)
        }
    }

    /**
     * Коллбек с проверкой профита
     */
    private class AdLoadCallback(private val continuation: Continuation<AdProfitChecker.AdNetwork?>) : AdProfitChecker.ProfitCallback {

        override fun onProfit(type: AdProfitChecker.AdNetwork) {
            continuation.resume(type)
        }

        override fun onNoProfit() {
            continuation.resume(null)
        }
    }

    /**
     * Размещение рекламы
     */
    enum class AdPlacement {
        Profile,
        Feed,
        Chat,
        Search,
        Dialogs,
        Friends,
        Guests,
        Events
    }

    enum class AdSize {
        Large,
        Medium,
        Small,
        Dialog
    }

    /**
     * Информация о подгрузке рекламы
     */
    data class AdsLoadedEvent(val type: AdPlacement, val amount: Int)

    /**
     * Tells where ads go in a list: each index for which isAdPosition returns true gets an ad.
     */
    data class AdsListConfig(val type: AdPlacement,
                             val size: AdSize,
                             val adStartPosition: Int,
                             val adInterval: Int,
    ) {
        /**
         * With start 3 and interval 5, positions 2, 7, 12 and so on match. A list shorter than
         * start gets one ad, at its last index. An empty list matches nothing, because it asks for
         * index -1.
         */
        fun isAdPosition(position: Int, listSize: Int): Boolean {
            return when {
                listSize < adStartPosition -> position == listSize - 1
                else -> (position + 1 - adStartPosition) % adInterval == 0
            }
        }
    }
}
