/*
 * Shortens a number string for display in the current locale. Only the digit characters of value
 * are kept and parsed as a Long. That number is formatted with ICU's short compact style and no
 * fraction digits. For Russian and Ukrainian, a period is appended when the result contains the
 * thousand or million abbreviation. If no number can be parsed, value comes back unchanged.
 */
package authorization.ui

import android.icu.text.CompactDecimalFormat
import android.icu.text.NumberFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import java.util.Locale

@Composable
fun formatCompact(value: String): String {
    // Grouping separators are dropped, so "12 345" parses as 12345. No digits, or too many digits
    // for a Long, gives null.
    val rawNumber = buildString {
        value.forEach { symbol ->
            if (symbol.isDigit()) {
                append(symbol)
            }
        }
    }.toLongOrNull()

    val currentLocale = LocalConfiguration.current.locales[0]
    // Cached per value and locale, so the formatter is rebuilt only when either one changes.
    return remember(value, currentLocale) {
        rawNumber?.let {
            CompactDecimalFormat
                .getInstance(
                    currentLocale,
                    CompactDecimalFormat.CompactStyle.SHORT
                ).apply {
                    maximumFractionDigits = 0
                }
                .format(it)
                ?.let { formatted ->
                    when (currentLocale.language) {
                        "ru" -> {
                            if ("тыс" in formatted || "млн" in formatted) {
                                "$formatted."
                            } else {
                                formatted
                            }
                        }

                        "uk" -> {
                            if ("тис" in formatted || "млн" in formatted) {
                                "$formatted."
                            } else {
                                formatted
                            }
                        }
                        else -> {
                            formatted
                        }
                    }
                }
        } ?: value
    }
}
