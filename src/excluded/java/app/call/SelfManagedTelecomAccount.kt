package app.call

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.TelephonyManager

import androidx.core.os.bundleOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import telecom.SelfManagedConnectionService

/**
 * Suppresses API-level lint checks; this class makes its self-managed telecom calls without any
 * SDK version check of its own.
 */
@SuppressLint("NewApi")
class SelfManagedTelecomAccount(
    context: Context,
    private val scope: CoroutineScope = MainScope()
) {
    /**
     * Built once on first use, so registration and every call bundle carry the same handle
     * instance.
     */
    private val phoneAccountHandleLazy = lazy { createPhoneAccountHandle(context) }

    @SuppressLint("MissingPermission")
    fun placeCall(profileId: Long): Boolean {
        telecomManager?.placeCall(
            Uri.parse("tabor-tel://$profileId"),
            bundleOf(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE to phoneAccountHandle)
        ) ?: return false
        return true
    }

    fun addIncomingCall(profileId: Long): Boolean {
        // The address travels in the extras bundle, while the handle selects which registered
        // account receives the incoming call.
        telecomManager?.addNewIncomingCall(
            phoneAccountHandle,
            bundleOf(
                TelecomManager.EXTRA_INCOMING_CALL_ADDRESS to Uri.parse("tabor-tel://$profileId")
            )
        ) ?: return false
        return true
    }

    fun setConnectionActive(): Boolean {
        connection?.setActive() ?: return false
        return true
    }

    fun setConnectionRinging(): Boolean {
        connection?.setRinging() ?: return false
        return true
    }

    /**
     * Holds the current call's Connection, or null when there is none; every connection method
     * here returns false or does nothing while it is null.
     */
    private var connection: Connection? = null
    private var disconnectCallback = ::noop
    fun setConnection(value: Connection?) {
        connection = value
    }

    private fun noop() {

    }

    /**
     * Reports an UNKNOWN cause before destroying the connection, then drops the reference so later
     * connection calls return false; with no connection it does nothing.
     */
    fun disconnect() {
        connection?.setDisconnected(DisconnectCause(DisconnectCause.UNKNOWN))
        connection?.destroy()
        connection = null
    }

    private val phoneAccountHandle: PhoneAccountHandle get() = phoneAccountHandleLazy.value

    /**
     * The same id string is reused as the account label when init builds the PhoneAccount.
     */
    private fun createPhoneAccountHandle(context: Context): PhoneAccountHandle {
        return PhoneAccountHandle(
            ComponentName(context, SelfManagedConnectionService::class.java),
            "WebRtcPhoneAccount_selfmanaged"
        )
    }

    // never assigned, so every telecom call here is skipped
    private var telecomManager: TelecomManager? = null
    private var telephonyManager: TelephonyManager? = null

    /**
     * Checks only that telecomManager is non-null, not whether registerPhoneAccount succeeded.
     */
    fun isRegistered(): Boolean = telecomManager != null

    fun setSpeakerRoute(value: Boolean): Boolean {
        // Copied into a local so the smart-cast non-null value is used below.
        val connection = connection ?: return false
        // true selects ROUTE_SPEAKER, false selects ROUTE_WIRED_OR_EARPIECE.
        connection.setAudioRoute(if (value) {
            CallAudioState.ROUTE_SPEAKER
        } else {
            CallAudioState.ROUTE_WIRED_OR_EARPIECE
        })
        return true
    }

    init {
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Registration is attempted only when telecomManager is non-null at this point.
        telecomManager?.let {
            val account = PhoneAccount.Builder(
                phoneAccountHandle,
                "WebRtcPhoneAccount_selfmanaged"
            )
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                .setSupportedUriSchemes(listOf("tabor-tel"))
                .build()
            // Any exception from registerPhoneAccount is caught, its stack trace printed and
            // telephonyManager cleared, while telecomManager keeps its value.
            runCatching {
                it.registerPhoneAccount(account)
            }.onFailure {
                it.printStackTrace()
                telephonyManager = null
            }
        }
    }
}
