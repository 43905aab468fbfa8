package app.links

import android.content.Context
import app.delegates.formatDaysTotal
import app.delegates.formatPeriod
import app.delegates.formatSpacedInt
import app.delegates.totalDays
import org.joda.time.Period

/**
 * Texts of a subscription card (ru.dalmenix.search2.data.Subscription), made with the period and
 * number formatters of app.delegates.
 */
fun periodDays(period: Period): Int = period.totalDays

fun Int.formatAmount(): String = formatSpacedInt()

fun Period.periodInDays(context: Context): String = formatDaysTotal(context)

/**
 * The period in words, cut to its first [maxWords] words ("1 month 2 weeks" with 2 gives "1 month").
 */
fun Period.periodText(context: Context, maxWords: Int): String =
    formatPeriod(context).split(' ').take(maxWords).joinToString(" ")

fun Period.periodDetailText(context: Context, showOneNumber: Boolean, weekVariant: Boolean): String =
    formatPeriod(context, showOneNumber, weekVariant)
