package app.callbacks3

import android.content.ComponentName
import android.content.Context
import android.telecom.PhoneAccountHandle
import app.call.ui.CallConnectionService

/**
 * A lazy value chosen by kind. Kind 4 is the handle of the self-managed phone account of the
 * call connection service for the context in target, the same handle TelecomAdapter registers.
 */
class LazyInitializer(val kind: Int, val target: Any) : () -> Any? {
    override fun invoke(): Any? {
        return PhoneAccountHandle(
            ComponentName(target as Context, CallConnectionService::class.java),
            "WebRtcPhoneAccount_selfmanaged"
        )
    }
}
