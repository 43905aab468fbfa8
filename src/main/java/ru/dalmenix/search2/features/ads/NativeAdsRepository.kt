/*
 * Keeps per-placement queues of native ads and refills them in the background. fetchAd takes the
 * oldest unexpired ad for a unit, then calls prepare, which launches validate. validate asks
 * AdsUserAvailableResolver whether ads are on; if they are off, it destroys every queued ad, and
 * otherwise it calls load when the queue is short and no load is running. load appends the new ads
 * and reports how many arrived on loadFlow. AdsListConfig separately decides which list positions
 * should hold an ad.
 */
package ru.dalmenix.search2.features.ads

import android.content.Context
import com.yandex.mobile.ads.nativeads.NativeAd
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.presentation.ads.AdsException
import ru.dalmenix.search2.presentation.ads.AdsUserAvailableResolver
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NativeAdsRepository(private val context: Context) {
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepo: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    /**
     * Coroutines launched here start on the main thread, and SupervisorJob keeps one failed
     * validate from cancelling the others.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Because of DROP_OLDEST, emit never suspends, and a collector that subscribes late still
     * receives up to the ten most recent events.
     */
    private val _loadFlow = MutableSharedFlow<AdsLoadedEvent>(replay = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val loadFlow = _loadFlow.asSharedFlow()
    /**
     * Each unit's list is kept oldest first; isLoading stops a second load for a unit while one is
     * in flight.
     */
    private val stack: MutableMap<UnitType, MutableList<NativeAdDelegate>> = mutableMapOf()
    private val isLoading: MutableMap<UnitType, Boolean> = mutableMapOf()

    private val units: Map<UnitType, String> = mapOf(
        UnitType.Profile to context.getString(R.string.tabor_yandex_ads_profile_block_id),
        UnitType.Feed to context.getString(R.string.tabor_yandex_ads_feeds_block_id),
        UnitType.Chat to context.getString(R.string.tabor_yandex_ads_chat_block_id),

        UnitType.Search to context.getString(R.string.tabor_yandex_ads_search_block_id),

        UnitType.Dialogs to context.getString(R.string.tabor_yandex_ads_dialogs_block_id),
        UnitType.Friends to context.getString(R.string.tabor_yandex_ads_friends_block_id),
        UnitType.Guests to context.getString(R.string.tabor_yandex_ads_guests_block_id),

        UnitType.Events to context.getString(R.string.tabor_yandex_ads_events_block_id),
    )

    /**
     * Turns the resolver callback into a suspend call; a null result means ads are switched off
     * for the user.
     */
    private suspend fun check(): AdsUserAvailableResolver.Type? {
        return suspendCoroutine { continuation ->
            val adsUserAvailableResolver = AdsUserAvailableResolver(context)
            adsUserAvailableResolver.resolve(object : AdsUserAvailableResolver.Callback {
                override fun onAdAvailable(type: AdsUserAvailableResolver.Type) {
                    continuation.resume(type)
                }

                override fun onAdOff() {
                    continuation.resume(null)
                }
            })
        }
    }

    /**
     * Returns how many ads were added. An AdsException is logged and counts as zero, but the
     * loading flag is still cleared and an event is still emitted.
     */
    private suspend fun load(type: UnitType): Int {
        isLoading[type] = true
        val profileInfo = profilesRepo.getProfileInfo(authRepo.userId)
        var ads: List<NativeAd>? = null
        try {
            ads = loadYandex(context, units[type]!!, type, profileInfo!!)
        } catch (e: AdsException) {
            val logRepository =
                LogRepository.instance ?: ServiceLocator.getService(LogRepository::class.java)
            logRepository?.insertLog(e, AdsException::class.java)
        }
        val amount = if (ads != null) {
            val stack = ads.map { NativeAdDelegate(Date().time, it) }
            // Appends to the unit's existing queue, or creates the queue on its first load.
            this.stack[type]?.addAll(stack) ?: run {
                this.stack[type] = stack.toMutableList()
            }
            stack.size
        } else {
            0
        }
        isLoading[type] = false
        _loadFlow.emit(AdsLoadedEvent(type, amount))

        return amount
    }

    /**
     * Returns the queue size after any refill, or null when ads are off. Example: two queued and
     * not loading, so load runs; if it adds three, the result is 5.
     */
    private suspend fun validate(type: UnitType): Int? {
        if (check() == null) {
            stack.values.forEach { list -> list.forEach { it.destroy() } }
            stack.clear()
            return null
        }
        if (isLoading[type] != true) {
            val size = stack[type]?.size
            if (size == null || size < 3) {
                load(type)
            }
        }
        return stack[type]?.size
    }

    /**
     * Destroys expired ads at the front until it finds a fresh one. An ad stamped 0 is dropped
     * once now reaches 1200001. A refill is always scheduled, even when null is returned.
     */
    fun fetchAd(type: UnitType): NativeAdDelegate? {
        var ad: NativeAdDelegate? = null
        val now = Date().time
        while (true) {
            val item = stack[type]?.removeFirstOrNull()
            if (item != null) {
                // Проверяем, что объявление не старше 20 минут (1200000 миллисекунд)
                if (item.timestamp + 1200000 >= now) {
                    ad = item
                    break
                } else {
                    item.destroy()
                }
            } else {
                break
            }
        }
        prepare(type)
        return ad
    }

    fun prepare(type: UnitType) {
        scope.launch { validate(type) }
    }

    enum class UnitType {
        Profile,

        Feed,
        Chat,

        Search,

        Dialogs,
        Friends,
        Guests,

        Events
    }

    enum class SizeType {
        Large, Medium, Small, Dialog
    }

    data class AdsListConfig(val type: UnitType, val size: SizeType, val adStartPosition: Int, val adInterval: Int) {
        /**
         * Example: start 3, interval 5, page 1, pageSize 20, position 3 gives 23, and (23-3)%5 is
         * 0, so it returns a place. An adInterval of 0 throws ArithmeticException.
         */
        fun checkPlaceByPage(page: Int, pageSize: Int, position: Int): AdPlace? {
            val pagePosition = (page * pageSize) + position
            return if ((pagePosition - adStartPosition) % adInterval == 0) {
                return AdPlace(page, pagePosition)
            } else {
                null
            }
        }

        /**
         * Only positions before adStartPosition get a place, always on page 0.
         */
        fun checkShort(position: Int): AdPlace? {
            return if (position < adStartPosition) {
                return AdPlace(0, position)
            } else {
                null
            }
        }

        /**
         * When the list is shorter than adStartPosition, only its last item qualifies. Otherwise,
         * with start 3 and interval 5, positions 2, 7 and 12 qualify.
         */
        fun hasPlace(position: Int, listSize: Int): Boolean {
            return if (listSize < adStartPosition) {
                position == listSize - 1
            } else {
                val result = (position + 1 - adStartPosition) % adInterval == 0
                result
            }
        }
    }

    /**
     * Emitted once per load; amount is 0 when loading failed.
     */
    data class AdsLoadedEvent(val type: UnitType, val amount: Int)

    data class AdPlace(val page: Int, val position: Int)
}
