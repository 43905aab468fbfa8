/*
 * Telecom connection service that builds the same self-managed connection for incoming and
 * outgoing requests and routes telecom events to WebRtcController. The controller and both
 * adapters are resolved lazily through LazyService. Abort, disconnect and reject all end the call
 * through leave, while answer calls answer.
 */
package app.call.ui

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.PhoneAccountHandle
import app.links.LazyService
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.adapters.CallServiceAdapter
import ru.dalmenix.search2.adapters.TelecomAdapter

class CallConnectionService : ConnectionService() {
    /**
     * Resolved on first access, so nothing is looked up until a connection calls into it.
     */
    private val webRtcController by LazyService(WebRtcController::class.java)
    private val telecomAdapter by LazyService(TelecomAdapter::class.java)
    private val callServiceAdapter by LazyService(CallServiceAdapter::class.java)
    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle,
        request: ConnectionRequest
    ): Connection {
        return CallConnection(
            connectionManagerPhoneAccount,
            request
        )
    }

    /**
     * Direction is not distinguished: outgoing requests get the same connection type as incoming
     * ones.
     */
    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle,
        request: ConnectionRequest
    ): Connection {
        return CallConnection(
            connectionManagerPhoneAccount,
            request
        )
    }

    inner class CallConnection(
        phoneAccountHandle: PhoneAccountHandle,
        request: ConnectionRequest
    ) : Connection() {
        /**
         * Self-managed, with VoIP audio mode. Each new connection replaces the one held in
         * telecomAdapter.telecomConnection.
         */
        init {
            setConnectionProperties(
                Connection.PROPERTY_SELF_MANAGED
            )
            setAudioModeIsVoip(true)
            telecomAdapter.telecomConnection = this
        }

        /**
         * Abort, disconnect and reject each call leave, so any of them ends the WebRTC call.
         */
        override fun onAbort() {
            super.onAbort()
            webRtcController.leave()
        }

        override fun onAnswer() {
            super.onAnswer()
            webRtcController.answer()
        }

        override fun onDisconnect() {
            super.onDisconnect()
            webRtcController.leave()
        }

        override fun onReject(rejectReason: Int) {
            super.onReject(rejectReason)
            webRtcController.leave()
        }

        /**
         * Does nothing without a call id. The call screen is started only while an activity of
         * the app is resumed.
         */
        override fun onShowIncomingCallUi() {
            // The controller's profileId is what gets passed to startWebRtcCall as the call id.
            val callId = webRtcController
                .profileId
                ?: return
            // callService runs before the foreground check, so it is called even when no call
            // screen is started.
            callServiceAdapter
                .callService()
            if (callServiceAdapter
                    .activityCountersRepository
                    .isResumedInForeground()
            ) {
                callServiceAdapter.transitionManager.startWebRtcCall(
                    callServiceAdapter.context,
                    callId,
                    false
                )
            }
        }
    }
}
