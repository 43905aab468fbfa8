/*
 * Kotlin extension helpers used across the UI layer. They cover coroutine collection tied to a
 * lifecycle, dialog result routing, view and text formatting, Russian-style plural wording for
 * Joda-Time periods, and input filters for digits and MM/YY-like dates. They also turn several
 * callback APIs (image loader, command client, file system, HTTP client) into suspend functions.
 * The dialog helpers share one arguments key: showWithResultKey stores it, while isWithResult and
 * forwardFragmentResult read it, so a dialog must be shown through showWithResultKey before
 * forwarding does anything. Each suspend adapter resumes its continuation from the first callback
 * that delivers a result or error.
 */
package app.delegates

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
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

import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.round
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.joda.time.DateTime
import org.joda.time.Period

import resources.R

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
import ru.dalmenix.search2.widgets.PhoneCodes
import ru.dalmenix.search2.widgets.TaborImageView

fun Fragment.collectOnViewLifecycle(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    // Uses the view lifecycle rather than the fragment's own, so it must be called once the view
    // exists (for example in onViewCreated). Reading viewLifecycleOwner earlier throws, and the
    // outer coroutine is cancelled when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle starts block each time the lifecycle reaches state and cancels it when
        // it drops below, so block may run many times.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(state, block)
    }
}

/**
 * Asks AppOpsManager whether the given op code is allowed for this app's uid and package. Only
 * MODE_ALLOWED counts as true; ignored, errored or default modes give false.
 */
fun Context.isOpAllowed(permission: Int) = try {
    val manager = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // checkOpNoThrow is looked up and invoked by reflection with (int op, int uid, String
    // package), matching its platform signature.
    AppOpsManager::class.java.getMethod(
                    "checkOpNoThrow", Int::class.java,
                    Int::class.java, String::class.java
            )
            .invoke(
                    manager,
                    permission, Process.myUid(), packageName
            ) as Int == AppOpsManager.MODE_ALLOWED
} catch (e: Exception) {
    e.printStackTrace()
    // Any reflection or cast failure is logged and the op is then reported as allowed.
    true
}

/**
 * A null url is sent to Coil as an empty string. Start and error callbacks do nothing, so on
 * failure the view keeps whatever it showed before, and only a successful load reaches
 * setDrawable.
 */
fun TaborImageView.loadImageInto(url: String?) = Coil.imageLoader(context)
        .enqueue(ImageRequest.Builder(context).data(url ?: "").target(object : Target {
            override fun onStart(placeholder: Drawable?) = Unit
            override fun onError(error: Drawable?) = Unit
            override fun onSuccess(result: Drawable) {
                setDrawable(result)
            }
        }).build())

fun Int.dpToPx(context: Context): Int {
    // toInt truncates toward zero: 1 dp at density 2.625 gives 2.625 and returns 2.
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources
            .displayMetrics
    ).toInt()
}

fun View.runOnGlobalLayout(once: Boolean = true, func: () -> Unit) = viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (once) {
            // With once true the listener removes itself before func runs, so layouts triggered by
            // func do not call it again. With once false it stays registered for every later
            // layout pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        func.invoke()
    }
})

/**
 * Keeps only characters for which Char.isDigit is true, which includes non-ASCII Unicode digits:
 * "+7 (999) 12-3" becomes "7999123".
 */
fun String.keepDigits(): String {
    val builder = StringBuilder()
    for (char in this) {
        if (char.isDigit()) builder.append(char)
    }
    return builder.toString()
}

///// as DialogFragment

fun DialogFragment.showIfNotAdded(fragmentManager: FragmentManager, tag: String) {
    // Skips showing when a fragment with this tag is already in the manager, so repeated triggers
    // do not stack duplicate dialogs.
    if (fragmentManager.findFragmentByTag(tag) == null) {
        show(fragmentManager, tag)
    }
}

//ИСПОЛЬЗОВАТЬ ТОЛЬКО ВМЕСТЕ С isWithResult
fun DialogFragment.showWithResultKey(fragmentManager: FragmentManager, tag: String?, requestKey: String) {
    // Existing arguments are kept and the key is added to them, so the dialog's other arguments
    // survive.
    val args = arguments ?: Bundle()
    args.putString("FRAGMENT_WITH_RESULT_KEY", requestKey)
    arguments = args
    show(fragmentManager, tag)
}

fun DialogFragment.forwardFragmentResult(bundle: Bundle) {
    // Publishes bundle through setFragmentResult under the stored request key, reaching listeners
    // registered for that key. Without a stored key nothing is sent.
    arguments?.getString("FRAGMENT_WITH_RESULT_KEY")?.let {
        setFragmentResult(it, bundle)
    }
}

/**
 * True only when showWithResultKey stored a key; a dialog without arguments gives false.
 */
val DialogFragment.isWithResult get() = arguments?.containsKey("FRAGMENT_WITH_RESULT_KEY") ?: false

/// as ImageView

fun ImageView.setTintRes(@ColorRes res: Int) {
    ImageViewCompat.setImageTintList(this, ContextCompat.getColorStateList(context, res))
}

fun ImageView.setOnlineStatus(status: OnlineStatus) {
    OnlineStatusBinder.bindStatus(this, status)
}


/// as TextView

fun TextView.setTextColorRes(@ColorRes res: Int) {
    setTextColor(ContextCompat.getColor(context, res))
}

fun TextView.setTextOrHide(string: String) {
    setText(string)
    // The text is set even when it is blank; only the visibility changes, to GONE for blank or
    // whitespace-only strings.
    visibility = if (string.isNotBlank()) View.VISIBLE else View.GONE
}

///// for strings

fun Int.formatSpacedInt(): String {
    // Inserts a space every three digits from the right: 1234567 goes "1234 567", then "1 234
    // 567". Values of three digits or fewer are returned unchanged.
    var str = this.toString()
    var index = str.length
    while (index - 3 > 0) {
        index -= 3
        val pref = str.substring(0, index)
        val suffix = str.substring(index)
        str = "$pref $suffix"
    }
    return str
}

fun String.toIntOrZero() = toIntOrNull() ?: 0

/**
 * The id is the enum ordinal, so it follows the declaration order of Country. A country without a
 * hint resource gets an empty name.
 */
fun Country.toIdNameData(context: Context) = PhoneCodes.hintResIds[this]?.let {
    IdNameData(ordinal, context.getString(it))
} ?: IdNameData(ordinal, "")

fun Double.formatDouble(): String {
    // Values within 0.004 of a whole number print without decimals: 2.003 gives "2" and 2.5 gives
    // "2.50". String.format uses the default locale, so the decimal separator follows the device
    // language.
    return if (abs(round(this) - this) < 0.004f) "%.0f".format(this) else "%.2f".format(this)
}

/**
 * Rounds half up to precise places and then drops trailing zeros: 1.005 with 2 gives "1.01", and
 * 10.00 gives "10" because toPlainString avoids the "1E+1" form.
 */
fun BigDecimal.formatDecimal(precise: Int): String = setScale(precise, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()


/**
 * The word form comes from the last digits: 1, then 2–4, then the rest, with 11–14 taking the last
 * form. With showOneNumber false, a
 * value of 1 prints only the word. Zero fields are skipped, so an empty period gives "". Fields
 * finer than days are ignored.
 */
fun Period.formatPeriod(
    context: Context,
    showOneNumber: Boolean = true,
    weekVariant: Boolean = false,
): String {
    val sb = StringBuilder()

    if (years != 0) {
        if (years > 1 || showOneNumber) {
            sb.append(years).append(' ')
        }
        // Years 21 ends in 1 and is not 11, so it takes the one form. Years 12 ends in 2, but 12
        // falls in 12..14, so it takes the five form.
        if (years % 10 == 1 && years % 100 != 11) {
            sb.append(context.getString(R.string.word_year_do_one))
        } else if (years % 10 in 2..4 && years % 100 !in 12..14) {
            sb.append(context.getString(R.string.word_year_do_two))
        } else {
            sb.append(context.getString(R.string.word_year_do_five))
        }
    }
    if (months != 0) {
        // A separator is written only when an earlier field was written, so the result never
        // starts with a space.
        if (years != 0) sb.append(' ')
        if (months > 1 || showOneNumber) {
            sb.append(months).append(' ')
        }
        if (months % 10 == 1 && months % 100 != 11) {
            sb.append(context.getString(R.string.word_month_do_one))
        } else if (months % 10 in 2..4 && months % 100 !in 12..14) {
            sb.append(context.getString(R.string.word_month_do_two))
        } else {
            sb.append(context.getString(R.string.word_month_do_five))
        }
    }
    if (weeks != 0) {
        if (years != 0 || months != 0) sb.append(' ')

        if (weeks > 1 || showOneNumber) {
            sb.append(weeks).append(' ')
        }
        if (weeks % 10 == 1 && weeks % 100 != 11) {
            // weekVariant changes only the singular week word; the two and five forms are shared.
            sb.append(context.getString(if (weekVariant) R.string.word_week_do_one_2 else R.string.word_week_do_one))
        } else if (weeks % 10 in 2..4 && weeks % 100 !in 12..14) {
            sb.append(context.getString(R.string.word_week_do_two))
        } else {
            sb.append(context.getString(R.string.word_week_do_five))
        }
    }
    if (days != 0) {
        // The separator check covers every earlier field, so days after a period holding only
        // years still get one space.
        if (years != 0 || months != 0 || weeks != 0) sb.append(' ')
        if (days > 1 || showOneNumber) {
            sb.append(days).append(' ')
        }
        if (days % 10 == 1 && days % 100 != 11) {
            sb.append(context.getString(R.string.word_day_do_one))
        } else if (days % 10 in 2..4 && days % 100 !in 12..14) {
            sb.append(context.getString(R.string.word_day_do_two))
        } else {
            sb.append(context.getString(R.string.word_day_do_five))
        }
    }
    return sb.toString()
}

fun Period.formatDaysTotal(context: Context): String {
    val sb = StringBuilder()
    // totalDays is approximate (a year counts 365 days and a month 30), so one year and two months
    // gives 425.
    val totalDays = totalDays
    // The number is printed only above 1. A total of 1 prints only the singular word, and 0 prints
    // only the five-form word.
    if (totalDays > 1) {
        sb.append(totalDays).append(' ')
    }
    if (totalDays % 10 == 1 && totalDays % 100 != 11) {
        sb.append(context.getString(R.string.word_day_do_one))
    } else if (totalDays % 10 in 2..4 && totalDays % 100 !in 12..14) {
        sb.append(context.getString(R.string.word_day_do_two))
    } else {
        sb.append(context.getString(R.string.word_day_do_five))
    }
    return sb.toString()
}

fun Long.formatDuration(context: Context): String {
    // The receiver is a count of seconds: 3725 gives hours 1, minutes 2 and seconds 5, so
    // "1:02:05", while 125 gives "2:05" because the hour part is dropped when it is zero.
    val seconds = this % 60
    val minutesTotal = this / 60
    val minutes = minutesTotal % 60
    val hours = minutesTotal / 60
    return if (hours != 0L) {
        "%d:%02d:%02d".format(
            hours,
            minutes,
            seconds
        )
    } else {
        "%d:%02d".format(
            minutes,
            seconds
        )
    }
}

fun Int.formatGroupedInt(): String {
    val otherSymbols = DecimalFormatSymbols()
    otherSymbols.groupingSeparator = ' '
    otherSymbols.decimalSeparator = '.'
    // Uses pattern "#,###" with a space as the grouping separator, so 1234567 gives "1 234 567",
    // including for negative values.
    return DecimalFormat("#,###", otherSymbols).format(this)
}

/**
 * wrapPattern must hold one %s. Matching runs on the original string, so replacements do not shift
 * later matches. Each match is wrapped once, at its own position.
 */
fun String.wrapEmails(wrapPattern: String): String {
    val result = StringBuilder()
    var last = 0
    Patterns.EMAIL_ADDRESS.matcher(this).let {
        while (it.find()) {
            val value = it.group()
            val newValue = wrapPattern.format(value)
            // The text between the previous match end and this match start is copied unchanged
            // before the wrapped address.
            result.append(this, last, it.start()).append(newValue)
            last = it.end()
        }
    }
    // The tail after the last match is appended; with no matches the whole string is copied as is.
    result.append(this, last, length)
    return result.toString()
}

///// for filters

fun digitsFilter() = InputFilter { source, start, end, dest, dstart, dend ->
    var text = ""
    // Builds the text the field would hold after the edit: the part of dest before dstart, then
    // source, then the part of dest after dend. Returning "" rejects the edit and returning null
    // accepts it unchanged.
    if (dest.isNotEmpty()) {
        text += dest.subSequence(0, dstart)
    }
    text += source
    if (dend < dest.length) {
        text += dest.subSequence(dend, dest.length)
    }
    // Any non-digit character in the resulting text rejects the whole edit, so pasting "12a" into
    // an empty field inserts nothing.
    if (!TextUtils.isDigitsOnly(text)) {
        return@InputFilter ""
    }
    val filterChar = "- .,"
    for (c in filterChar) {
        if (text.contains(c)) {
            return@InputFilter ""
        }
    }
    null
}

fun dateInputFilter(textView: EditText) = InputFilter { source, start, end, dest, dstart, dend ->
    var text = ""
    if (dest.isNotEmpty()) {
        text += dest.subSequence(0, dstart)
    }
    text += source
    if (dend < dest.length) {
        text += dest.subSequence(dend, dest.length)
    }

    // A longer result than before means characters were added, which is the only case where a
    // slash is inserted automatically; deleting past the slash does not re-add it.
    val isInsertText = text.length > dest.length
    val filterChar = "- .,"

    for (c in filterChar) {
        if (text.contains(c)) {
            return@InputFilter ""
        }
    }

    // Slashes are removed before the digit check, so "12/34" passes and "12/3a" is rejected.
    if (!TextUtils.isDigitsOnly(text.replace("/", ""))) {
        return@InputFilter ""
    }
    if (isInsertText) {
        if (text.length >= 2 && !text.contains("/")) {
            // The slash is added in a posted call because the filter runs in the middle of the
            // current edit. The new text replaces the field after this edit has been accepted, and
            // the cursor moves to the end.
            textView.post {
                textView.setText(text.insertCharAt(2, '/'))
                textView.setSelection(textView.text.length)
            }
        }
    }

    // At most one slash is allowed, and each side of it may hold at most two characters: "12/34"
    // is accepted, while "123" and "12/345" are rejected.
    if (text.count { it == '/' } > 1) {
        return@InputFilter ""
    }

    val parts = text.split("/")

    if ((parts.getOrNull(0)?.length ?: -1) >= 3) {
        return@InputFilter ""
    }

    if ((parts.getOrNull(1)?.length ?: -1) >= 3) {
        return@InputFilter ""
    }

    null
}


///// ImageLoader

suspend fun ImageLoader.loadBitmap(url: String): Bitmap? {
    // A blank url resolves to null right away without calling the loader. Load errors also give
    // null rather than throwing. suspendCoroutine gives no cancellation hook, so the caller waits
    // until the loader calls back.
    return suspendCoroutine { continuation ->
        if (url.isBlank()) {
            continuation.resume(null)
        } else {
            loadImageToTarget(object : DataProvider.Target<Bitmap> {
                override fun setData(data: Bitmap) {
                    continuation.resume(data)
                }

                override fun setError() {
                    continuation.resume(null)
                }

                override fun setPrepare() = Unit
            }, url)
        }
    }
}

/**
 * Same flow as loadBitmap, but each callback is also passed on to the optional target before the
 * continuation resumes. For a blank url the target receives nothing.
 */
suspend fun ImageLoader.loadBitmapToTarget(target: DataProvider.Target<Bitmap>?, url: String): Bitmap? {
    return suspendCoroutine { continuation ->
        if (url.isBlank()) {
            continuation.resume(null)
        } else {
            loadImageToTarget(object : DataProvider.Target<Bitmap> {
                override fun setData(data: Bitmap) {
                    target?.setData(data)
                    continuation.resume(data)
                }

                override fun setError() {
                    target?.setError()
                    continuation.resume(null)
                }

                override fun setPrepare() {
                    target?.setPrepare()
                }
            }, url)
        }
    }
}

///// for tabor client

suspend fun <T : TaborCommand> CoreTaborClient.awaitCommand(sender: Any?, command: T, progress: (suspend (sent: Long, size: Long) -> Unit)? = null): T {
    // Progress callbacks are non-suspending, so each one starts a coroutine in a scope built on
    // the caller's context to run the suspend progress lambda.
    return suspendCancellableCoroutine { continuation ->
        val scope = CoroutineScope(continuation.context)
        val callback = object : CoreTaborClient.Callback {
            override fun onProgress(sent: Long, size: Long) {
                scope.launch { progress?.invoke(sent, size) }
            }

            override fun onCancel() {
                // Cancellation by the client cancels the continuation, so the caller receives a
                // CancellationException rather than a result.
                continuation.cancel()
            }

            override fun onFailure(error: TaborError) {
                // Client errors are wrapped in TaborErrorException so callers can use try/catch.
                continuation.resumeWithException(TaborErrorException(error))
            }

            override fun onSuccess() {
                // On success the same command instance that was passed in is returned.
                continuation.resume(command)
            }
        }
        // The request is started only after the callback is built, and the caller suspends until
        // one of the callback's end states fires.
        request(sender, command, callback)
    }
}

///// for uFileSystem

suspend fun UFileSystem.requestFileData(path: UPath): ByteArray {
    return suspendCoroutine { continuation ->
        requestData(path, object : UCallback<ByteArray> {
            override fun onSuccess(data: ByteArray) {
                continuation.resume(data)
            }

            override fun onFailure(error: String) {
                // The error string from the file system is turned into a TaborError and thrown to
                // the caller as TaborErrorException.
                continuation.resumeWithException(TaborErrorException(TaborError.makeErrorWithString(error)))
            }
        })
    }
}

///// canvas extension

fun Drawable.drawWithBounds(canvas: Canvas, rect: Rect) {
    // Setting the bounds changes this drawable's state, so anything else that draws the same
    // instance will use rect from now on.
    bounds = rect
    draw(canvas)
}

///// http

suspend fun TaborHttpClient.awaitHttpResponse(request: TaborHttpRequest): TaborHttpResponse {
    return suspendCancellableCoroutine { continuation ->
        val listener = object : TaborHttpClient.HttpCallback {
            override fun onCancel(asyncRequest: TaborHttpClient.AsyncRequest) {
                continuation.cancel()
            }

            override fun onError(asyncRequest: TaborHttpClient.AsyncRequest, error: String) {
                continuation.resumeWithException(TaborErrorException(TaborError.makeErrorWithString(error)))
            }

            override fun onResponse(asyncRequest: TaborHttpClient.AsyncRequest, response: TaborHttpResponse) {
                // A response that arrives but carries errors is thrown as TaborErrorException
                // built from the request method and the response, so callers only ever receive
                // responses without errors.
                if (TaborError.hasErrors(response)) {
                    continuation.resumeWithException(TaborErrorException(TaborError(request.method, response)))
                } else {
                    continuation.resume(response)
                }
            }
        }
        execute(request, listener)
    }
}

///// backstack

val FragmentManager.backStacks: List<FragmentManager.BackStackEntry>
    get() = (0 until backStackEntryCount).map(this::getBackStackEntryAt)

//// period

val Period.totalDays get() = years * 365 + months * 30 + weeks * 7 + days

/**
 * A null period or one whose duration, measured from the current time, is zero milliseconds counts
 * as null-or-zero.
 */
val Period?.isNullOrZero
    get() = this == null || toDurationFrom(DateTime()).millis == 0L

//// others

fun Context.translateMessage(message: String) = when {
    // Two exact English server messages are replaced with localized strings. Any other non-blank
    // message passes through, and blank input gives null.
    message == "Message sending error" -> getString(R.string.messaging_error_sending)
    message == "Message sending error: the user has blocked you." -> getString(R.string.messaging_error_sending_banned_user)
    !message.isNullOrBlank() -> message
    else -> null
}

/**
 * Null counts as neither true nor false, so isTrue and isFalse can both return false for the same
 * value.
 */
fun Boolean?.isTrue() = this == true

fun Boolean?.isFalse() = this == false

fun Context.getSystemProperty(key: String?): String? = try {
    // Reads a platform system property through the hidden SystemProperties.get by reflection. Any
    // failure, including a missing class or method, returns null.
    val c = Class.forName("android.os.SystemProperties")
    val get = c.getMethod("get", String::class.java)
    get.invoke(null, key) as String
} catch (e: Exception) {
    null
}

fun Activity.isTablet(): Boolean {
    val size = try {
        val dm = resources.displayMetrics
        // Dividing pixels by dpi gives inches. For 1200x1920 px at 213 dpi, that is about 5.63 by
        // 9.01 in, so the diagonal is about 10.6 in.
        val screenWidth = dm.widthPixels / dm.xdpi
        val screenHeight = dm.heightPixels / dm.ydpi
        sqrt((screenWidth * screenWidth + screenHeight * screenHeight).toDouble())
    } catch (e: Exception) {
        return false
    }
    // Both checks must pass: a diagonal of at least 7 inches and the largeScreen resource flag. A
    // failure while measuring returns false.
    return size >= 7 && resources.getBoolean(R.bool.largeScreen)
}

fun String.insertCharAt(pos: Int, ch: Char): String {
    // pos must be between 0 and length; otherwise substring throws
    // StringIndexOutOfBoundsException.
    val str1 = substring(0, pos)
    val str2 = substring(pos)
    return "$str1$ch$str2"
}

/**
 * The whole string must match the platform email pattern, unlike wrapEmails, which finds addresses
 * inside longer text.
 */
fun String.isEmailAddress(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun ComponentActivity.collectOnLifecycle(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    // Activity counterpart of collectOnViewLifecycle: block restarts each time state is reached
    // and stops when the lifecycle drops below it.
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(state, block)
    }
}
