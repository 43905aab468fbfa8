/*
 * Records coin refill attempts through a lazily built RefillAttemptLedger that stores attempts in
 * SharedDataService, reads the user from AuthorizationRepository and reports through
 * MetricaRepository. Every ledger call runs inside safely, so an exception is printed and becomes
 * null, false or no action. Activity callers pass the source and session through the intent extras
 * named here. begin returns an attempt id, which the caller later hands to accepted, complete,
 * rejected or isAccepted.
 */
package ru.dalmenix.search2.utils

import android.app.Activity
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService

object RefillAnalytics {
    const val SOURCE_EXTRA = "refill_analytics_source"
    const val SESSION_EXTRA = "refill_analytics_session"
    const val PROFILE_DAY = "profile_day"

    /**
     * Services are resolved on first use; when nothing is saved, an empty RefillAttempts is used.
     */
    private val ledger by lazy {
        val service = ServiceLocator.getService(SharedDataService::class.java)
        RefillAttemptLedger(
            attempts = { service.loadData(RefillAttempts::class.java) ?: RefillAttempts() },
            save = { service.saveData(RefillAttempts::class.java, it) },
            currentUser = { ServiceLocator.getService(AuthorizationRepository::class.java).userId },
            report = ServiceLocator.getService(MetricaRepository::class.java)::velsaVikCoinsPurchased,
        )
    }

    private inline fun <T> safely(action: () -> T): T? = try {
        action()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun begin(source: String?, session: String?, method: String, coins: Int, reference: String): String? = safely {
        val attemptLedger = ledger
        // A null session records nothing and returns a null id.
        if (session == null) return@safely null
        attemptLedger.begin(source, session, method, coins, reference)
    }

    /**
     * A missing session extra becomes an empty string, so this overload never reaches the
     * null-session branch.
     */
    fun begin(activity: Activity, method: String, coins: Int, reference: String = ""): String? = begin(
        session = activity.intent.getStringExtra(SESSION_EXTRA) ?: "",
        source = activity.intent.getStringExtra(SOURCE_EXTRA),
        method = method,
        coins = coins,
        reference = reference,
    )

    fun pending(activity: Activity, method: String): String? = safely {
        // Unlike begin, this passes the session extra through even when it is missing.
        ledger.pending(activity.intent.getStringExtra(SESSION_EXTRA), method)
    }

    fun accepted(id: String?) {
        safely {
            ledger.accepted(id)
        }
    }

    fun rejected(id: String?, error: TaborError?) {
        // Only a displayable error with a body marks the attempt as failed; a null error or any
        // other error leaves it untouched.
        if (error?.body != null && error.isCanDisplay) {
            complete(id, success = false)
        }
    }

    fun complete(id: String?, success: Boolean) {
        safely {
            // A null id is ignored.
            if (id != null) ledger.complete(id, success)
        }
    }

    /**
     * Both an exception and a null result from the ledger give false.
     */
    fun isAccepted(id: String?): Boolean = safely {
        ledger.isAccepted(id)
    } ?: false
}
