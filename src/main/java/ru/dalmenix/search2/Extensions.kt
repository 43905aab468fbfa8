/*
 * Extension helpers for an Android app: string and number formatting, DialogFragment result
 * passing, suspend wrappers over callback APIs, Russian-style period wording, input filters and
 * view utilities. A dialog shown with showWithResult stores its request key in its arguments;
 * isWithResult and setResult read that key back later, so setResult is only effective after
 * showWithResult. The suspend wrappers each start one callback-based call and resume the caller
 * from inside the callback. On the success paths the wrappers resume with a value, the error paths
 * of the client and file-system wrappers throw TaborErrorException, the image loaders resume with
 * null instead, and cancel callbacks cancel the coroutine. The Period helpers pick one of three
 * plural word forms from resources by the last digits of each count.
 */
package ru.dalmenix.search2

import app.delegates.ServiceDelegate
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.text.InputFilter
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.MutableLiveData

import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Period

import ru.dalmenix.search.R
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.api.TaborHttpClient
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.data_provider.DataProvider
import ru.dalmenix.search2.utils.u_file_system.UCallback
import ru.dalmenix.search2.utils.u_file_system.UFileSystem
import ru.dalmenix.search2.utils.u_file_system.UPath
import ru.dalmenix.search2.utils.utils.ServiceLocator
import app.delegates.setOnlineStatus as setOnlineStatusIcon
import app.delegates.toIdNameData
import ru.dalmenix.search2.widgets.TaborImageView

/**
 * Keeps characters for which Char.isDigit is true, in order, so "+7 (912) 34" gives "791234";
 * isDigit also accepts non-ASCII Unicode digits, and input with no digits yields an empty string.
 */
fun String.onlyDigits(): String {
    val builder = StringBuilder()
    for (i in indices) {
        if (get(i).isDigit()) {
            builder.append(get(i))
        }
    }

    return builder.toString()
}

/**
 * Bundle key which indicates that DialogFragment should return result
 */
private const val FRAGMENT_WITH_RESULT_KEY = "FRAGMENT_WITH_RESULT_KEY"

inline fun <reified Service : Any> lazyService(): ServiceDelegate<Service> = ServiceDelegate(Service::class.java)

/**
 * Resolves the service from ServiceLocator at call time, unlike lazyService, which only hands the
 * class to a ServiceDelegate.
 */
inline fun <reified Service> getService(): Service = ServiceLocator.getService(Service::class.java)


/**
 * A null receiver makes both isTrue and isFalse return false, so isFalse is not the negation of
 * isTrue.
 */
fun Boolean?.isTrue(): Boolean = this == true

fun Boolean?.isFalse(): Boolean = this == false


/**
 * True only when showWithResult has stored a request key; with no arguments bundle it returns
 * false.
 */
fun DialogFragment.isWithResult(): Boolean {
    return arguments?.containsKey(FRAGMENT_WITH_RESULT_KEY) ?: false
}

/**
 * Does nothing when the dialog was not shown through showWithResult; otherwise the bundle goes to
 * the listener registered for the stored request key.
 */
fun DialogFragment.setResult(bundle: Bundle) {
    val requestKey = arguments?.getString(FRAGMENT_WITH_RESULT_KEY) ?: return
    setFragmentResult(requestKey, bundle)
}

fun DialogFragment.showWithResult(
    fragmentManager: FragmentManager,
    tag: String?,
    requestKey: String
) {
    // The existing bundle is reused so arguments set earlier survive, and it is written before
    // show because arguments are set ahead of the fragment being added.
    val args = arguments ?: Bundle()
    args.putString(FRAGMENT_WITH_RESULT_KEY, requestKey)
    arguments = args
    show(fragmentManager, tag)
}


fun DialogFragment.safeShow(fragmentManager: FragmentManager, tag: String) {
    // The tag is the duplicate check: while a fragment with this tag is registered, the dialog is
    // not shown again.
    if (fragmentManager.findFragmentByTag(tag) == null)
        show(fragmentManager, tag)
}

fun Context.isXiaomiCustomPermissionGranted(permission: Int): Boolean {
    try {
        val manager = this.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val method = AppOpsManager::class.java.getMethod(
            "checkOpNoThrow",
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java
        )
        // Calls the hidden checkOpNoThrow(op, uid, package) through reflection with the given op
        // code and this app's uid; any mode other than MODE_ALLOWED counts as not granted.
        val result = method.invoke(manager, permission, Process.myUid(), this.packageName) as Int
        return result == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Reached only when reflection or the cast throws, so a failed check is reported as granted.
    return true
}

/**
 * applyDimension multiplies by the display density and toInt truncates, so 10 at density 2.75
 * gives 27.5 and then 27.
 */
fun Int.dp(context: Context): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()

@Suppress("FunctionName")
fun String.Companion.format(context: Context, resId: Int, vararg args: Any?): CharSequence =
    String.format(context.getString(resId), *args)

/**
 * Builds a fresh list at each access, index 0 being the oldest entry; an empty back stack gives an
 * empty list.
 */
val FragmentManager.backStacks: List<FragmentManager.BackStackEntry>
    get() = (0 until backStackEntryCount).map { getBackStackEntryAt(it) }

fun Drawable.draw(canvas: Canvas, rect: Rect) {
    // The bounds stay set on the drawable after this call, which matters if the same drawable is
    // drawn elsewhere.
    bounds = rect
    draw(canvas)
}

fun TaborImageView.load(url: String?): Disposable {
    val context = this.context
    val loader = Coil.imageLoader(context)
    // A null url is sent as an empty string, and only a success target is given, so on failure the
    // view keeps its current drawable; the returned Disposable lets callers cancel the request.
    val request = ImageRequest.Builder(context)
        .data(url ?: "")
        .target(onSuccess = { result -> setDrawable(result) })
        .build()
    return loader.enqueue(request)
}

/**
 * Not cancellable: the coroutine waits for requestData to call back, and the success path always
 * resumes with a non-null array.
 */
suspend fun UFileSystem.asyncRequestData(path: UPath): ByteArray?
        = suspendCoroutine { cont ->
       requestData(path, object : UCallback<ByteArray> {
            override fun onSuccess(data: ByteArray) {
                cont.resume(data)
            }

            override fun onFailure(error: String) {
                cont.resumeWithException(TaborErrorException(TaborError.makeErrorWithString(error)))
            }
        })
    }

suspend fun TaborHttpClient.executeAsync(httpRequest: TaborHttpRequest): TaborHttpResponse =
    suspendCancellableCoroutine { cont ->
        this.execute(httpRequest, object : TaborHttpClient.HttpCallback {

            // Cancellation from the client surfaces to the caller as a CancellationException.
            override fun onCancel(asyncRequest: TaborHttpClient.AsyncRequest) {
                cont.cancel()
            }

            override fun onError(asyncRequest: TaborHttpClient.AsyncRequest, error: String) {
                cont.resumeWithException(TaborErrorException(TaborError.makeErrorWithString(error)))
            }

            override fun onResponse(
                asyncRequest: TaborHttpClient.AsyncRequest,
                response: TaborHttpResponse
            ) {
                // A transport-level response can still carry an error; it is thrown together with
                // the request method, so callers only ever receive error-free responses.
                if (TaborError.hasErrors(response)) {
                    cont.resumeWithException(
                        TaborErrorException(
                            TaborError(
                                httpRequest.method,
                                response
                            )
                        )
                    )
                } else {
                    cont.resume(response)
                }
            }
        })
    }

suspend fun <T : TaborCommand> CoreTaborClient.asyncRequest(
    sender: Any?,
    cmd: T, progress: (suspend (sent: Long, size: Long) -> Unit)? = null
): T {
    // The scope shares the caller's context and Job, so progress updates run on the caller's
    // dispatcher and are dropped once the caller is cancelled.
    return suspendCancellableCoroutine { cont ->
        val scope = CoroutineScope(cont.context)
        this.request(sender, cmd, object : CoreTaborClient.Callback {
            override fun onProgress(sent: Long, size: Long) {
                // Each update is launched without waiting, so an update may run after the result
                // has already been returned.
                scope.launch {
                    progress?.invoke(sent, size)
                }
            }

            override fun onCancel() {
                cont.cancel()
            }

            override fun onFailure(error: TaborError) {
                cont.resumeWithException(TaborErrorException(error))
            }

            override fun onSuccess() {
                // Resumes with the same command instance that was passed in.
                cont.resume(cmd)
            }
        })
    }
}

/**
 * A blank url resolves to null without calling the loader, and load errors also yield null rather
 * than an exception.
 */
suspend fun ImageLoader.asyncLoadImage(url: String): Bitmap? {
    return suspendCoroutine { cont ->
        if (url.isBlank()) {
            cont.resume(null)
        } else {
            this.loadImageToTarget(object : DataProvider.Target<Bitmap> {
                override fun setError() {
                    cont.resume(null)
                }

                override fun setPrepare() {
                }

                override fun setData(data: Bitmap?) {
                    cont.resume(data)
                }
            }, url)
        }
    }
}

/**
 * Works like asyncLoadImage but forwards each event to the optional target before resuming, so a
 * view can show prepare and error states while the caller awaits the bitmap.
 */
suspend fun ImageLoader.asyncLoadImageToTarget(target: DataProvider.Target<Bitmap>?, url: String): Bitmap? {
    return suspendCoroutine { cont ->
        if (url.isBlank()) {
            cont.resume(null)
        } else {
            this.loadImageToTarget(object : DataProvider.Target<Bitmap> {
                override fun setError() {
                    target?.setError()
                    cont.resume(null)
                }

                override fun setPrepare() {
                    target?.setPrepare();
                }

                override fun setData(data: Bitmap?) {
                    target?.setData(data)
                    cont.resume(data)
                }
            }, url)
        }
    }
}

fun String.wrapEmails(wrapPattern: String): String {
    // The matcher scans the original string, and each match is wrapped once, at its own
    // position.
    val m = Patterns.EMAIL_ADDRESS.matcher(this)
    val tempString = StringBuilder()
    var last = 0
    while (m.find()) {
        val email = m.group()
        val replace = String.format(wrapPattern, email)
        tempString.append(this, last, m.start()).append(replace)
        last = m.end()
    }
    tempString.append(this, last, length)
    return tempString.toString()
}

/**
 * True when any substring matches, not only when the whole string is an address.
 */
fun String.isContainsEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).find()

fun TypedArray.getCompatDrawable(context: Context, index: Int): Drawable? {
    // -1 is the not-found value for getResourceId, so a missing attribute returns null.
    getResourceId(index, -1).takeIf { it != -1 }?.let {
        return AppCompatResources.getDrawable(context, it)
    }
    return null
}

fun ImageView.setImageTintListCompat(res: Int) {
    ImageViewCompat.setImageTintList(this, ContextCompat.getColorStateList(context, res))
}

/**
 * Inserts a space every three digits counting from the right: 1234567 becomes "1234 567", then "1
 * 234 567"; numbers with three or fewer characters come back unchanged.
 */
fun Int.toGroupDelimitedString(): String {
    var numString = toString()
    var len = numString.length

    while (len - 3 > 0) {
        len -= 3

        val firstPart = numString.substring(0, len)
        val secondPart = numString.substring(len)

        numString = "$firstPart $secondPart"
    }

    return numString
}

fun Double.toMoney(): String {
    // Values within 0.004 of a whole number print without decimals, so 12.003 gives "12" and 12.5
    // gives "12.50"; the decimal separator follows the default locale.
    val isInteger = Math.abs(Math.round(this) - this) < 0.004f
    return if (isInteger) {
        "%.0f".format(this)
    } else {
        "%.2f".format(this)
    }
}

/**
 * Rounds half up, then drops trailing zeros: 12.345 gives "12.35", 12.50 gives "12.5", and 100.00
 * gives "100" because toPlainString avoids the exponent form that stripTrailingZeros produces.
 */
@Suppress("SameParameterValue")
fun BigDecimal.toPriceString(precise: Int = 2) =
    setScale(precise, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

//TaborDataToViewExtension START
fun TextView.setTextColorRes(res: Int) {
    setTextColor(ContextCompat.getColor(context, res))
}

fun TextView.setTextWithVisibility(string: String) {
    text = string
    // The text is set even when blank, and a blank string hides the view without keeping its
    // space.
    visibility = if (string.isNotBlank()) View.VISIBLE else View.GONE
}

fun ImageView.setOnlineStatus(status: OnlineStatus) {
    setOnlineStatusIcon(status)
}

fun Country.toIdName(context: Context): IdNameData = toIdNameData(context)

/**
 * Measures the period as a duration starting now, so only a period that adds no time at all counts
 * as zero.
 */
val Period?.isNullOrZero: Boolean
    get() = this == null || this.toDurationFrom(DateTime()).millis == 0L
//TaborDataToViewExtension END

//PeriodExtension START
/**
 * Convert to date string that consists from weeks, days, month etc.
 */
fun Period.toReadableDateString(
    context: Context,
    showOneNumber: Boolean = true,
    weekVariant: Boolean = false
): String {
    // Units with a zero count are skipped and the rest are joined by spaces; the number is left
    // out when the count is 1 and showOneNumber is false, so 2 years and 1 month give "2 <year 2-4
    // form> <month 1 form>".
    val sb = StringBuilder()
    if (years != 0) {
        if (years > 1 || showOneNumber) {
            sb.append(years).append(' ')
        }
        // The word form is chosen by the last digit: 1, then 2 to 4, then everything else, with 11
        // to 14 always taking the last form. The same rule applies to months, weeks and days.
        when (if (years % 100 in 11..14) 0 else years % 10) {
            1 -> sb.append(context.getString(R.string.readable_period_year_1))
            in 2..4 -> sb.append(context.getString(R.string.readable_period_year_2_4))
            else -> sb.append(context.getString(R.string.readable_period_year_5))
        }
    }

    if (months != 0) {
        if (years != 0) {
            sb.append(' ')
        }
        if (months > 1 || showOneNumber) {
            sb.append(months).append(' ')
        }
        when (if (months % 100 in 11..14) 0 else months % 10) {
            1 -> sb.append(context.getString(R.string.readable_period_month_1))
            in 2..4 -> sb.append(context.getString(R.string.readable_period_month_2_4))
            else -> sb.append(context.getString(R.string.readable_period_month_5))
        }
    }

    if (weeks != 0) {
        if (years != 0 || months != 0) {
            sb.append(' ')
        }
        if (weeks > 1 || showOneNumber) {
            sb.append(weeks).append(' ')
        }
        when (if (weeks % 100 in 11..14) 0 else weeks % 10) {
            // weekVariant swaps only the form used for counts ending in 1 (such as 1 or 21); other
            // counts use the usual forms.
            1 -> sb.append(
                context.getString(if (!weekVariant) R.string.readable_period_week_1 else R.string.readable_period_week_1b)
            )
            in 2..4 -> sb.append(context.getString(R.string.readable_period_week_2_4))
            else -> sb.append(context.getString(R.string.readable_period_week_5))
        }
    }

    if (days != 0) {
        if (years != 0 || months != 0 || weeks != 0) {
            sb.append(' ')
        }

        if (days > 1 || showOneNumber) {
            sb.append(days).append(' ')
        }
        when (if (days % 100 in 11..14) 0 else days % 10) {
            1 -> sb.append(context.getString(R.string.readable_period_day_1))
            in 2..4 -> sb.append(context.getString(R.string.readable_period_day_2_4))
            else -> sb.append(context.getString(R.string.readable_period_day_5))
        }
    }

    return sb.toString()
}

/**
 * Convert Period to string that contains only days. All other params converted to days.
 */
fun Period.toReadableDateStringAsDays(context: Context): String {
    val sb = StringBuilder()

    // Uses fixed lengths of 365 days per year and 30 per month, so 1 year, 2 months and 3 days
    // give 428, whose last digit 8 selects the fifth form.
    val totalDays = years * 365 + months * 30 + weeks * 7 + days

    // For a total of 1 or less only the word is written, without the number.
    if (totalDays > 1) {
        sb.append(totalDays).append(' ')
    }

    when (if (totalDays % 100 in 11..14) 0 else totalDays % 10) {
        1 -> sb.append(context.getString(R.string.readable_period_day_1))
        in 2..4 -> sb.append(context.getString(R.string.readable_period_day_2_4))
        else -> sb.append(context.getString(R.string.readable_period_day_5))
    }

    return sb.toString()
}
//PeriodExtension END

fun Context.getSystemProperty(key: String?): String? {
    return try {
        // Calls the hidden android.os.SystemProperties.get(String) through reflection; any
        // failure, including a failed cast, returns null.
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, key) as String
    } catch (e: Exception) {
        null
    }
}

//GEN StringReplace START
fun String.insert(pos: Int, c: Char): String {
    // pos must lie in 0..length, otherwise substring throws.
    val extr1 = substring(0, pos)
    val extr2 = substring(pos)
    return "$extr1$c$extr2"
}

@Suppress("SameParameterValue")
fun String.replace(start: Int, length: Int, c: Char): String {
    // Writes length copies of c starting at start, so "abcdef".replace(2, 2, '*') gives "ab**ef".
    val end = start + length
    val extr1 = substring(0, start)
    val extr2 = if (end < this.length) substring(end) else ""

    val list: MutableList<Char> = mutableListOf()
    for (i in start until end) {
        list.add(c)
    }
    val lastPart = list.joinToString("")

    return "$extr1$lastPart$extr2"
}
//GEN StringReplace END

//StringVerification START
/**
 * Accepts only digits.
 */
fun DigitsFilter(): InputFilter = InputFilter { source, _, _, dest, dstart, dend ->
    val before = if (dest!!.isNotEmpty()) dest.subSequence(0, dstart).toString() else ""
    val after = if (dend < dest.length) dest.subSequence(dend, dest.length).toString() else ""
    // text is the whole field content the edit would produce; returning "" drops the inserted
    // source and returning null accepts it as typed. An empty result passes isDigitsOnly, so
    // clearing the field is allowed.
    val text = before + source + after
    if (!TextUtils.isDigitsOnly(text)) {
        return@InputFilter ""
    }
    for (c in "- .,") {
        if (text.contains(c)) {
            return@InputFilter ""
        }
    }
    null
}

/**
 * Accepts an expiry date as two groups of at most two digits separated by '/'.
 */
fun ExpDateFilter(textView: EditText): InputFilter = InputFilter { source, _, _, dest, dstart, dend ->
    val before = if (dest!!.isNotEmpty()) dest.subSequence(0, dstart).toString() else ""
    val after = if (dend < dest.length) dest.subSequence(dend, dest.length).toString() else ""
    val text = before + source + after
    // Only growing edits trigger the separator insertion, so deletions and same-length
    // replacements never add '/'.
    val isAdding = text.length > dest.length
    for (c in "- .,") {
        if (text.contains(c)) {
            return@InputFilter ""
        }
    }
    if (!TextUtils.isDigitsOnly(text.replace("/", ""))) {
        return@InputFilter ""
    }
    // Insert the separator after the first two digits once the edit is applied
    if (isAdding && text.length >= 2 && !text.contains('/')) {
        // Posting delays the rewrite until the current edit has been applied; typing "1" then "2"
        // accepts "12" and the field then becomes "12/" with the cursor at the end. The posted
        // text already contains '/', so it does not trigger another insertion.
        textView.post {
            textView.setText(text.insert(2, '/'))
            textView.setSelection(textView.text.length)
        }
    }
    if (text.count { it == '/' } > 1) {
        return@InputFilter ""
    }
    val parts = text.split("/")
    // Each group may hold at most two digits, so "123" and "12/345" are rejected; a missing group
    // reads as -1 and passes.
    if ((parts.getOrNull(0)?.length ?: -1) >= 3) {
        return@InputFilter ""
    }
    if ((parts.getOrNull(1)?.length ?: -1) >= 3) {
        return@InputFilter ""
    }
    null
}

fun Int.toStringDurationSec(context: Context): String =
    this.toLong().toStringDurationSec(context)

fun Long.toStringDurationSec(context: Context): String {
    // The receiver is in seconds, allSec holds total minutes and allMin total hours: 3725 gives 62
    // and 1, then "1:02:05", while 125 gives "2:05".
    val allSec = this / 60
    val allMin = allSec / 60

    val minutes = allSec % 60
    val sec = this % 60

    return if (allMin != 0L) {
        String.format("%d:%02d:%02d", allMin, minutes, sec)
    } else {
        String.format("%d:%02d", minutes, sec)
    }
}
//StringVerification END

//Activity START

val Activity.statusBarHeight: Int
    get() {
        var result = 0
        // Looks up the platform dimension by name; when it is not found the height is 0.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

fun Context.isLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Check that current device is tablet
 */
fun Activity.isTablet(): Boolean {
    val isLargeScreen = try {
        val dm = this.resources.displayMetrics
        // Divides pixels by dpi per axis to get inches; 1200x1920 at 213 dpi gives about 5.6 by
        // 9.0 inches and a 10.6-inch diagonal. Any exception counts as a small screen.
        val y = dm.heightPixels / dm.ydpi
        val x = dm.widthPixels / dm.xdpi
        val screenInches = sqrt((x * x + y * y).toDouble())
        screenInches >= 7
    } catch (e: Exception) {
        false
    }
    // Both a diagonal of at least 7 inches and the is_tablet resource flag are required.
    return isLargeScreen && resources.getBoolean(R.bool.is_tablet)
}

fun View.onGlobalLayout(
    once: Boolean = true,
    func: () -> Unit
) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (once) {
                // With once, the listener removes itself before calling func, so func runs only on
                // the first layout pass; the observer is read again here because the view may hold
                // a different one than at registration.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            func()
        }
    })
}

//Activity END


// COMPOSE

/**
 * Hack for activate preview for ComposeView in layouts xml file.
 */
fun AbstractComposeView.setupEditMode() {
    // A recomposer of its own on the UI thread, as the window would install one.
    val recomposer = androidx.compose.runtime.Recomposer(androidx.compose.ui.platform.AndroidUiDispatcher.CurrentThread)
    setParentCompositionContext(recomposer)
    // Recomposition only happens while this loop runs, so it is started straight away on the same
    // UI dispatcher.
    kotlinx.coroutines.CoroutineScope(androidx.compose.ui.platform.AndroidUiDispatcher.CurrentThread).launch { recomposer.runRecomposeAndApplyChanges() }
}

fun <T> MutableLiveData<List<T>>.remove(block: (T) -> Boolean) {
    // A null value leaves the LiveData untouched; otherwise a new list without the matching items
    // is assigned, so observers receive a new instance, and the assignment uses setValue, which
    // must run on the main thread.
    this.value?.run {
        val copy = mutableListOf<T>()
        for (any in this) {
            if (!block(any))
                copy.add(any)
        }
        value = copy
    }
}

fun LocalDate.getMonthName_s(context: Context?): String {
    var name = monthOfYear.toString()
    // monthOfYear 1 to 12 maps to array index 0 to 11; with a null context or a missing entry the
    // month number is returned as text.
    context?.resources?.getStringArray(R.array.month_names_s)?.getOrNull(monthOfYear - 1)?.let {
        name = it
    }
    return name
}
