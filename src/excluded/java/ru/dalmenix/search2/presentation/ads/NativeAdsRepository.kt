/*
 * Keeps a pool of native ads for each screen type and hands them out on demand. Each pool is
 * filled by first trying a Yandex request and then a Google one. fetchAd takes the oldest
 * unexpired ad from a pool and then calls prepare, which launches validate on a main-thread scope.
 * validate asks AdsUserAvailableResolver whether ads are allowed. If they are not, it destroys and
 * clears every pool; otherwise it loads more when a pool is low and no load for that type is
 * running. Each load announces its result on loadFlow.
 */
package ru.dalmenix.search2.presentation.ads

import android.content.Context
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.presentation.ui.components.loadGoogle
import ru.dalmenix.search2.presentation.ui.components.loadYandex
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator

class NativeAdsRepository(private val context: Context) {

    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later prepare calls, and
     * Main.immediate skips redispatch when already on the main thread.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate
    )

    data class AdsLoadedEvent(
        val type: UnitType,
        val amount: Int,
    )

    /**
     * With DROP_OLDEST, emit never suspends, and late collectors still receive the last ten load
     * events.
     */
    private val _loadFlow = MutableSharedFlow<AdsLoadedEvent>(
        replay = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val loadFlow = _loadFlow.asSharedFlow()


    enum class UnitType {
        Profile,
        Feed,
        Chat,
        Search,
        Dialogs,
        Friends,
        Guests,
        Events,
    }

    enum class SizeType {
        Large,
        Medium,
        Small,
        Dialog,
    }

    data class AdsListConfig(
        val type: UnitType,
        val size: SizeType,
        val adStartPosition: Int,
        val adInterval: Int
    ) {
        /**
         * Converts a page-relative index to an absolute one and matches every adInterval-th slot
         * from adStartPosition; e.g. pageSize 20, page 1, position 3, start 3, interval 10 gives
         * 23, and (23-3)%10 is 0, so AdPlace(1, 23).
         */
        fun checkPlaceByPage(page: Int, pageSize: Int, position: Int): AdPlace? {
            val absolutePosition = pageSize * page + position
            return if ((absolutePosition - adStartPosition) % adInterval == 0) {
                AdPlace(page = page, position = absolutePosition)
            } else {
                null
            }
        }

        /**
         * Any position before adStartPosition counts as a slot on page 0.
         */
        fun checkShort(position: Int): AdPlace? {
            return if (position < adStartPosition) AdPlace(page = 0, position = position)
            else null
        }

        /**
         * For a list shorter than adStartPosition only the last item qualifies; otherwise, with
         * start 5 and interval 10, positions 4, 14, 24 match.
         */
        fun hasPlace(position: Int, listSize: Int): Boolean {

            if (listSize < adStartPosition) {
                return position == listSize - 1
            }

            return (position + 1 - adStartPosition) % adInterval == 0
        }
    }

    data class AdPlace(
        val page: Int,
        val position: Int,
    )

    /**
     * Ads per type in arrival order, because load appends and fetchAd removes from the front.
     */
    private val stack = mutableMapOf<UnitType, MutableList<NativeAdDelegate>>()
    private val isLoading = mutableMapOf<UnitType, Boolean>()

    /**
     * In each pair, first is the Yandex block id and second the Google block id; both are read
     * from resources at construction.
     */
    private val units = mapOf(
        UnitType.Profile to Pair(
            context.getString(R.string.tabor_yandex_ads_profile_block_id),
            context.getString(R.string.tabor_google_ads_profile_block_id),
        ),
        UnitType.Feed to Pair(
            context.getString(R.string.tabor_yandex_ads_feeds_block_id),
            context.getString(R.string.tabor_google_ads_feeds_block_id),
        ),
        UnitType.Chat to Pair(
            context.getString(R.string.tabor_yandex_ads_chat_block_id),
            context.getString(R.string.tabor_google_ads_chat_block_id),
        ),
        UnitType.Search to Pair(
            context.getString(R.string.tabor_yandex_ads_search_block_id),
            context.getString(R.string.tabor_google_ads_search_block_id),
        ),
        UnitType.Dialogs to Pair(
            context.getString(R.string.tabor_yandex_ads_dialogs_block_id),
            context.getString(R.string.tabor_google_ads_dialogs_block_id),
        ),
        UnitType.Friends to Pair(
            context.getString(R.string.tabor_yandex_ads_friends_block_id),
            context.getString(R.string.tabor_google_ads_friends_block_id),
        ),
        UnitType.Guests to Pair(
            context.getString(R.string.tabor_yandex_ads_guests_block_id),
            context.getString(R.string.tabor_google_ads_guests_block_id),
        ),
        UnitType.Events to Pair(
            context.getString(R.string.tabor_yandex_ads_events_block_id),
            context.getString(R.string.tabor_google_ads_events_block_id),
        ),
    )

    /**
     * Suspends until the resolver calls back, giving its type when ads are allowed or null when
     * they are off.
     */
    private suspend fun check(): AdsUserAvailableResolver.Type? =
        suspendCoroutine { continuation ->
            AdsUserAvailableResolver(context).resolve(object :
                AdsUserAvailableResolver.Callback {
                override fun onAdAvailable(type: AdsUserAvailableResolver.Type) {
                    continuation.resume(type)
                }

                override fun onAdOff() {
                    continuation.resume(null)
                }
            })
        }

    /**
     * Tries Yandex, falls back to Google, stores what arrived and returns how many ads were added,
     * or 0.
     */
    private suspend fun load(type: UnitType): Int {
        isLoading[type] = true

        val profile = profilesRepo.getProfile(authRepo.curId).profileInfo
        var content: List<Any>?

        try {
            val id = units[type]!!.first
            content = loadYandex(context, id, type, profile!!)
        } catch (e: AdsException) {
            (LogRepository.instance ?: ServiceLocator.getService(LogRepository::class.java))?.insertLog(
                e,
                AdsException::class.java,
            )
            content = null
        }

        // Google is asked only when the Yandex step ended with null, so an empty Yandex list adds
        // nothing and skips Google.
        if (content == null) {
            try {
                val id = units[type]!!.second
                content = loadGoogle(context, id, type)
            } catch (e: AdsException) {
                (LogRepository.instance ?: ServiceLocator.getService(LogRepository::class.java))?.insertLog(
                    e,
                    AdsException::class.java,
                )
                content = null
            }
        }

        var added = 0
        if (content != null) {
            // Every ad from one batch carries the same creation time, which fetchAd uses for
            // expiry.
            val delegates = content.map { item -> NativeAdDelegate(Date().time, item) }.toMutableList()
            added = delegates.size
            val list = stack[type]

            if (list != null) {
                list.addAll(delegates)
            } else {
                stack[type] = delegates
            }
        }

        isLoading[type] = false

        // Emitted even when amount is 0, so listeners learn that the attempt finished.
        _loadFlow.emit(AdsLoadedEvent(type = type, amount = added))
        return added
    }

    /**
     * Returns the pool size after any refill, or null when ads are turned off.
     */
    private suspend fun validate(type: UnitType): Int? {
        val check = check()
        if (check == null) {
            // Switching ads off empties the pools of all types, not just the requested one.
            stack.forEach { entry ->
                entry.value.forEach { it.destroy() }
            }
            stack.clear()
            return null
        } else {
            if (isLoading[type] != true) {
                // Refills only below three ads, e.g. 2 ads triggers load and 3 does not.
                if ((stack[type]?.count() ?: 0) < 3) {
                    load(type)
                }
            }
            return stack[type]?.count()
        }
    }

    /**
     * Does not suspend; returns null when the pool is empty or holds only expired ads.
     */
    fun fetchAd(type: UnitType): NativeAdDelegate? {
        val time = Date().time

        var ad: NativeAdDelegate? = null

        // Destroys expired ads from the front until a fresh one is found or the pool runs out.
        while (true) {
            val first = stack[type]?.removeFirstOrNull()
            if (first != null) {
                // Ads older than 20 minutes are discarded
                if (first.timestamp + 20 * 60 * 1000L < time) {
                    first.destroy()
                    continue
                } else {
                    ad = first
                    break
                }
            } else {
                break
            }
        }

        // Runs even after a hit, so the pool is topped up for the next call.
        prepare(type = type)

        return ad
    }

    /**
     * Fire-and-forget; can be called early to fill a pool before the first fetchAd.
     */
    fun prepare(type: UnitType) {
        scope.launch {
            validate(type = type)
        }
    }
}
