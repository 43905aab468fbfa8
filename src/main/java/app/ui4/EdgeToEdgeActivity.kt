/*
 * Draws the screen under the system bars and keeps the content frame padded to clear them and,
 * when allowed, the keyboard. readyForEdgeToEdge runs from onCreate and every onResume through
 * fixOrientation. It adds a status-bar scrim and puts an insets listener on android.R.id.content,
 * and applyRootInsets then records bar heights, asks resolveRootInsetsPadding for top and bottom
 * padding, sizes the scrim and pads the frame. acceptImeInsets and a count of legacy suppressors
 * decide whether keyboard height counts; acceptImeInsets is cleared in onStop and set again on
 * window focus. The activity also sends client commands behind an optional progress dialog that
 * onDestroy closes if still open.
 */
package app.ui4

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.graphics.Color
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import flavor.AppFlavor
import app.ui4.InsetsAwareScreen
import insets.resolveRootInsetsPadding
import ru.dalmenix.search2.activities.NoStatusBarMarker
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.utils.utils.ServiceLocator
import kotlin.math.sqrt
import ru.dalmenix.search.R

@Suppress("DEPRECATION")
open class EdgeToEdgeActivity : AppCompatActivity(), InsetsAwareScreen {
    /**
     * Status bar top inset taken regardless of visibility, refreshed by applyRootInsets and
     * exposed as statusBarHeight.
     */
    private var statusBarHeightPx = 0
    private var navBarHeightPx = 0
    /**
     * Keyboard height last chosen by resolveRootInsetsPadding; resetAppliedImePadding sets it back
     * to 0.
     */
    private var imeHeight = 0
    private var statusBarScrim: View? = null
    /**
     * Number of open suppressLegacyImePadding calls, changed only below API 30; keyboard padding
     * is allowed only while it is 0.
     */
    private var legacyImePaddingSuppressors = 0
    /**
     * False from onStop until the window regains focus, so keyboard insets arriving meanwhile add
     * no padding.
     */
    private var acceptImeInsets = true
    /**
     * Progress dialogs still up for requests without an answer; dismissed in onDestroy.
     */
    private val pendingProgress = mutableSetOf<ProgressDialog>()
    /**
     * A subclass returning false keeps its own orientation; fixOrientation then only sets up the
     * insets handling.
     */
    open val overrideScreenOrientation: Boolean = true

    val isDarkMode: Boolean
        get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Light mode requires AppFlavor to be registered and throws IllegalStateException here,
        // before super.onCreate, when it is not.
        val style: SystemBarStyle = if(!isDarkMode) {
            if (AppFlavor.instance == null) {
                throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
            }
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        } else {
            SystemBarStyle.dark(Color.TRANSPARENT)
        }
        enableEdgeToEdge(style)
        // Extras are checked before super.onCreate, so everything from there on reads either
        // readable extras or an empty bundle.
        sanitizeIntentExtras(intent)
        super.onCreate(savedInstanceState)
        this.configureSoftInputMode()
        // fixOrientation also calls readyForEdgeToEdge, so the insets handling is installed here
        // and again on every resume.
        this.fixOrientation()
    }

    override fun onNewIntent(intent: Intent) {
        sanitizeIntentExtras(intent)
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        fixOrientation()
    }

    override fun onStop() {
        // Drops keyboard padding at once; it stays off until onWindowFocusChanged sees focus
        // again.
        this.acceptImeInsets = false
        this.resetAppliedImePadding()
        super.onStop()
    }

    override fun onDestroy() {
        pendingProgress.forEach { if (it.isShowing) it.dismiss() }
        pendingProgress.clear()
        super.onDestroy()
    }

    /**
     * Null is ignored; the dialog always leaves the set, but dismiss is skipped once the activity
     * is destroyed.
     */
    private fun dismissProgress(progress: ProgressDialog?) {
        if (progress == null) return
        pendingProgress.remove(progress)
        if (progress.isShowing && !isDestroyed) progress.dismiss()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            this.acceptImeInsets = true
            val fview = this.findViewById<FrameLayout>(android.R.id.content)
            if (fview != null) {
                // Posting lets the window settle, and insets are requested again only if the
                // window still has focus when the post runs.
                fview.post {
                    if (window.decorView.hasWindowFocus()) {
                        fview.requestApplyInsets()
                    }
                }
            }
        }

    }




    override val statusBarHeight: Int
        get() = this.statusBarHeightPx

    override val navBarHeight: Int
        get() = this.navBarHeightPx

    open fun imeHeight(): Int {
        return imeHeight
    }

    /**
     * Both status and navigation bars switch to the dark style with a transparent background,
     * which gives light icons.
     */
    fun setDarkBars(){
        val style = SystemBarStyle.dark(Color.TRANSPARENT)

        enableEdgeToEdge(
            style,
            style
        )
    }

    /**
     * Null falls back to toolbar2_background, the same color the scrim starts with.
     */
    fun setStatusBarScrimColor(color: Int?) {
        val scrimColor = color ?: getColor(R.color.toolbar2_background)
        applyStatusBarColor(scrimColor)
    }

    /**
     * true gives dark status-bar icons for a light background; false gives light icons.
     */
    fun setLightStatusBarIcons(enabled: Boolean) {
        val currentWindow = window
        val rootView = window.decorView
        WindowCompat.getInsetsController(currentWindow, rootView).isAppearanceLightStatusBars = enabled
    }

    /**
     * Runs on every create and resume: the scrim is made only once, while the listener and
     * animation callback are replaced each time.
     */
    fun readyForEdgeToEdge() {
        val view = this.findViewById<View>(android.R.id.content)
        // The cast fails if the content view is not a FrameLayout.
        val mainView = view as FrameLayout
        // Added once to the decor view: full width, height 0, Gravity.TOP, and hidden until
        // updateStatusBarScrim sizes it. NoStatusBarMarker never gets one.
        if (this.statusBarScrim == null && this !is NoStatusBarMarker) {
            val scrim:View = View(this)
            scrim.setBackgroundColor(scrim.context.getColor(R.color.toolbar2_background))
            scrim.visibility = View.GONE
            val decorView = (this.window.decorView as ViewGroup)
            decorView.addView(scrim, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP))
            this.statusBarScrim = scrim
        }

        // Insets are returned unchanged, so child views still receive them.
        val baseInsets = OnApplyWindowInsetsListener { v, insets ->
            this.applyRootInsets(v, insets, true); return@OnApplyWindowInsetsListener insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(mainView, baseInsets)
        if (this !is ImeExemptActivity) {
            // Only the end of an animation matters; onProgress passes insets through untouched.
            ViewCompat.setWindowInsetsAnimationCallback(mainView, object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                override fun onProgress(insets: WindowInsetsCompat, anims: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
                    return insets
                }
                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    val masks = animation.typeMask
                    // Re-apply insets once an IME animation has finished.
                    if ((masks and 8) != 0) {
                        val view = mainView
                        // Without root insets, for example while the view is detached, a fresh
                        // dispatch is requested instead.
                        val insets = ViewCompat.getRootWindowInsets(view)
                        if (insets != null) {
                            this@EdgeToEdgeActivity.applyRootInsets(view, insets, true)
                        } else {
                            view.requestApplyInsets()
                        }
                    }
                }
            })
        } else {
            // ImeExemptActivity gets no animation callback, so the keyboard finishing its
            // animation triggers no extra pass.
            ViewCompat.setWindowInsetsAnimationCallback(mainView, null)
        }
        // Forces a dispatch now, so padding is set without waiting for the next insets change.
        mainView.requestApplyInsets()
    }


    /**
     * From API 30 this does nothing; below it each call raises the count and drops keyboard
     * padding at once, and restoreLegacyImePadding must follow.
     */
    internal fun suppressLegacyImePadding() {
        if (Build.VERSION.SDK_INT > 29) {
            return
        } else {
            ++this.legacyImePaddingSuppressors
            this.resetLegacyImePadding()
        }
    }

    internal fun restoreLegacyImePadding() {
        if (Build.VERSION.SDK_INT > 29) {
            return
        } else {
            // Clamped at 0 so an unmatched restore cannot leave a negative count, which would also
            // keep keyboard padding off; padding returns on the next insets dispatch, not here.
            this.legacyImePaddingSuppressors -= 1
            if (this.legacyImePaddingSuppressors < 0) {
                this.legacyImePaddingSuppressors = 0
            }
        }
    }

    internal open fun resetLegacyImePadding() {
        if (Build.VERSION.SDK_INT > 29) {
            return
        } else {
            this.resetAppliedImePadding()
        }
    }

    /**
     * The status bar height ignores visibility, so it is kept while the bar is hidden; the
     * navigation bar and keyboard use the current insets.
     */
    private fun applyRootInsets(view: View, insets: WindowInsetsCompat, logInsets: Boolean) {
        this.statusBarHeightPx = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        this.navBarHeightPx = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())

        // The fourth argument says whether a visible keyboard is accepted; the last allows
        // keyboard padding only when not stopped, not an ImeExemptActivity and with no legacy
        // suppressors.
        val paddingBundle = resolveRootInsetsPadding(
            this.statusBarHeightPx,
            this.navBarHeightPx,
            imeInsets.bottom,
            this.acceptImeInsets && imeVisible,
            this is NoStatusBarMarker,
            this.acceptImeInsets &&
                this !is ImeExemptActivity &&
                this.legacyImePaddingSuppressors == 0
        )
        val bottomInset = paddingBundle.bottom
        val topInset = paddingBundle.top
        this.imeHeight = paddingBundle.effectiveImeHeight

        if (logInsets) {
            Log.d("System bars", "top: " + this.statusBarHeightPx + ", bottom: " + this.navBarHeightPx + ", ime: " + imeInsets.bottom + ", imeVisible: " + imeVisible)
            Log.d("System bars", "paddingTop: " + topInset + ", paddingBottom: " + bottomInset)
        }

        this.updateStatusBarScrim(topInset)
        // Padding is set only when it differs, avoiding a needless layout pass on every dispatch.
        if (view.paddingTop != topInset || view.paddingBottom != bottomInset ) {
            view.setPadding(view.paddingLeft, topInset, view.paddingRight, bottomInset)
        }
    }

    private fun configureSoftInputMode() {
        if (this !is ImeExemptActivity) {
            // Example: a mode with none of the mask bits set gets the value ORed in; a mode with
            // any of them set is left as it is.
            val mask: Int = 240
            val value: Int = 16
            val window = this.window
            val softInputMode = window.attributes.softInputMode

            // Only set an adjust mode when none has been chosen yet.
            if ((softInputMode and mask) == 0) {
                window.setSoftInputMode(softInputMode or value)
            }
        }
    }

    private fun fixOrientation() {
        if (this.overrideScreenOrientation) {
            val diagonalInches: Double? = try {
                val metrics = this.resources.displayMetrics
                // Diagonal from pixel counts over dpi per axis: 1600 px at 320 dpi is 5 in and
                // 1200 px at 240 dpi is 5 in, giving sqrt(50), about 7.07.
                val yDpiHeight = metrics.heightPixels / metrics.ydpi
                val xDpiWidth = metrics.widthPixels / metrics.xdpi
                sqrt((yDpiHeight * yDpiHeight + xDpiWidth * xDpiWidth).toDouble())
            } catch (e: Exception) {
                null
            }

            // Large tablets follow the sensor, everything else stays in portrait.
            this.requestedOrientation =
                if (diagonalInches != null && diagonalInches >= 7.0 && this.resources.getBoolean(R.bool.is_tablet)) 10 else 1
        }
        // Runs even when the orientation is left alone, so every screen gets insets handling.
        this@EdgeToEdgeActivity.readyForEdgeToEdge()
    }

    private fun resetAppliedImePadding() {
        // Recomputes padding as if no keyboard were shown, reusing the last bar heights; onStop
        // and the legacy suppress path use this.
        this.imeHeight = 0
        val mainView = this.findViewById<View>(android.R.id.content)
        val mainFrame = mainView as FrameLayout?
        if (mainFrame != null) {
            val bottomInset = resolveRootInsetsPadding(
                this.statusBarHeightPx,
                this.navBarHeightPx,
                0,
                false,
                this is NoStatusBarMarker,
                false
            )
            val topPadding = bottomInset.bottom
            val tp = bottomInset.top

            this.updateStatusBarScrim(tp)
            if (mainFrame.paddingTop != tp || mainFrame.paddingBottom != topPadding) {
                mainFrame.setPadding(mainFrame.paddingLeft, tp, mainFrame.paddingRight, topPadding)
            }
        }
    }

    /**
     * Sends [command] with this screen as its sender. With [showProgress] a progress dialog stays
     * up until the command has its answer.
     */
    fun executeCommand(command: TaborCommand, showProgress: Boolean, callback: CoreTaborClient.Callback) {
        // Indeterminate and not cancelable, so the user cannot close it; it closes on the answer
        // or in onDestroy.
        val progress = if (showProgress) ProgressDialog.show(this, null, null, true, false) else null
        progress?.let { pendingProgress.add(it) }
        // Success, failure and cancel each close the dialog before calling the caller's callback;
        // progress updates go straight through.
        ServiceLocator.getService(CoreTaborClient::class.java).request(this, command, object : CoreTaborClient.Callback {
            override fun onSuccess() {
                dismissProgress(progress)
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                dismissProgress(progress)
                callback.onFailure(error)
            }

            override fun onCancel() {
                dismissProgress(progress)
                callback.onCancel()
            }

            override fun onProgress(sent: Long, size: Long) {
                callback.onProgress(sent, size)
            }
        })
    }

    /**
     * The signed-in user's profile as stored on this device; a blank one with id 0 when no one is
     * signed in.
     */
    fun currentProfile(): ProfileData =
        ServiceLocator.getService(CurrentProfileProvider::class.java).loadCurrentProfile()

    fun addBarsPadding(view: ViewGroup) {
        // Pads the given view by the system bar top and bottom while keeping its side padding, and
        // passes insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view, OnApplyWindowInsetsListener { v, insets ->
            val barsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, barsInsets.top, v.paddingRight, barsInsets.bottom)
            insets
        })
    }

    /**
     * Does nothing when no scrim exists, as on a NoStatusBarMarker screen or before readyForEdgeToEdge.
     */
    open fun applyStatusBarColor(color: Int) {
        this.statusBarScrim?.setBackgroundColor(color)
    }

    /**
     * Example: topPadding 63 makes the scrim 63 px tall and visible; 0 or less hides it.
     */
    private fun updateStatusBarScrim(topPadding: Int) {
        val scrim = this.statusBarScrim
        if (scrim != null) {
            if (topPadding > 0) {
                val scrimParams =
                    (scrim.layoutParams as FrameLayout.LayoutParams).apply { height = topPadding }
                scrim.layoutParams = scrimParams
                scrim.visibility = View.VISIBLE
            } else {
                scrim.visibility = View.GONE
            }
        }
    }

    private fun sanitizeIntentExtras(intent: Intent?) {
        if (intent != null) {
            try {
                // Reading size() makes the Bundle unpack its extras; a RuntimeException there,
                // such as BadParcelableException, swaps all extras for an empty bundle.
                intent.extras?.size()
            } catch (e: RuntimeException) {
                intent.replaceExtras(Bundle())
            }
        }
    }
}
