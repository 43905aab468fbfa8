/*
 * Bridges the app's own calls to Android's telecom framework through a self-managed phone account
 * whose handle points at CallConnectionService. Calls in both directions are addressed by a
 * tabor-tel URI that carries a profile id. A Connection that the caller assigns to
 * telecomConnection is then driven through ringing, active, audio routing and teardown. Each
 * action method returns whether the manager or connection it needs was present, so callers can
 * fall back. Separately, the device's call state is watched through TelephonyManager, and the
 * latest off-hook callback is run whenever that state turns off-hook.
 */
package ru.dalmenix.search2.adapters

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.call.ui.CallConnectionService
import java.util.concurrent.Executor

@SuppressLint("NewApi")
class TelecomAdapter(
    context: Context,
    private val scope: CoroutineScope = MainScope()
) {
    // Not obtained from the context, so telecom support stays off unless this is assigned
    private var telecomManager: TelecomManager? = null
    /**
     * The safe cast yields null when the service is unavailable; this manager is used only by
     * setOffHookListener.
     */
    private var telephoneManager: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    /**
     * Built on first use; the id string doubles as the account label in init.
     */
    private val telecomHandle by lazy {
        PhoneAccountHandle(
            ComponentName(
                context, CallConnectionService::class.java
            ), "WebRtcPhoneAccount_selfmanaged"
        )
    }

    init {
        // The local copy lets Kotlin smart-cast the mutable property to non-null inside the block.
        val telecomManager = telecomManager
        if (telecomManager != null) {
            // The self-managed capability means the app shows its own call UI; the only URI scheme
            // is the one built in addNewIncomingCall and placeCall.
            val phoneAccount = PhoneAccount.Builder(telecomHandle, "WebRtcPhoneAccount_selfmanaged")
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                .setSupportedUriSchemes(listOf("tabor-tel"))
                .build()
            // If registration throws, the trace is printed and telephoneManager is cleared, so
            // later setOffHookListener calls register nothing.
            try {
                telecomManager.registerPhoneAccount(phoneAccount)
            } catch (throwable: Throwable) {
                //TODO: log
                throwable.printStackTrace()
                telephoneManager = null
            }
        }
    }

    /**
     * Guards against registering a second telephony callback; the callback reads offHookListener
     * on each event, so swapping the lambda is enough.
     */
    private var telephonyListenerRegistered = false
    private var offHookListener: () -> Unit = { }

    val hasTelecom get() = telecomManager != null

    /**
     * Assigned from outside; the set* methods and cleanUp act only while this is non-null.
     */
    var telecomConnection: Connection? = null

    /**
     * Returns true only if a connection existed and setActive was called on it.
     */
    fun setConnectionActive(): Boolean = telecomConnection?.run {
        setActive()
        true
    } ?: false

    fun setConnectionRinging(): Boolean = telecomConnection?.run {
        setRinging()
        true
    } ?: false

    fun addNewIncomingCall(profileId: Long): Boolean {
        telecomManager?.addNewIncomingCall(telecomHandle, bundleOf(
            TelecomManager.EXTRA_INCOMING_CALL_ADDRESS to Uri.parse("tabor-tel://$profileId")
        ))
        return telecomManager?.run { true } ?: false
    }

    /**
     * true selects ROUTE_SPEAKER and false selects ROUTE_WIRED_OR_EARPIECE; the result is true
     * only when a connection was present to receive the route.
     */
    fun setSpeakerRoute(value: Boolean): Boolean {
        telecomConnection?.run {
            val route = if (value) {
                CallAudioState.ROUTE_SPEAKER
            } else {
                CallAudioState.ROUTE_WIRED_OR_EARPIECE
            }
            setAudioRoute(route)
        }
        return telecomConnection?.run { true } ?: false
    }

    fun setOffHookListener(function: () -> Unit) {
        this.offHookListener = function
        // Later calls return here after replacing the lambda, so one registration serves every
        // listener set afterwards.
        if (telephonyListenerRegistered) return
        telephonyListenerRegistered = true
        // From API 31 the callback interface is used, with an executor that relays each event onto
        // scope (the main thread for the default MainScope); older versions use the deprecated
        // listen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephoneManager?.registerTelephonyCallback(Executor {
                scope.launch { it.run() }
            }, object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                override fun onCallStateChanged(state: Int) {
                    // Only the off-hook state fires the listener; idle and ringing are ignored.
                    if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        offHookListener.invoke()
                    }
                }
            })
        } else {
            @Suppress("DEPRECATION")
            telephoneManager?.listen(object : PhoneStateListener() {
                override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                    if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        offHookListener.invoke()
                    }
                }
            }, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    /**
     * Reports the disconnect before destroying, then clears the field so the set* methods return
     * false afterwards.
     */
    fun cleanUp() {
        telecomConnection?.setDisconnected(DisconnectCause(DisconnectCause.UNKNOWN))
        telecomConnection?.destroy()
        telecomConnection = null
    }

    /**
     * The lint check is suppressed, so the caller must already hold the permission that placeCall
     * requires.
     */
    @SuppressLint("MissingPermission")
    fun placeCall(profileId: Long): Boolean {
        // The handle extra routes the outgoing call to this app's self-managed account rather than
        // a default dialer account.
        telecomManager?.placeCall(
            Uri.parse("tabor-tel://$profileId"), bundleOf(
                TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE to telecomHandle,
            )
        )
        return telecomManager?.run { true } ?: false
    }
}
