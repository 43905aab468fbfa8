/*
 * Runs one of three actions chosen by kind: kind 0 cancels a fixed list of notifications, kind 1
 * sets a phone string on the registration view model, and any other kind feeds a state value to a
 * graphics layer scope.
 */
package app.handlers

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import registration.RegistrationViewModel
import ru.dalmenix.search.R

class ProfileCallback(private val kind: Int, private val target: Any) : (Any?) -> Unit {

    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                val h = target as NotificationHandler
                val count = v as Int?
                if ((count ?: 0) <= 0) return
                h.cancelNotification(R.id.notification_message)
                h.cancelNotification(R.id.notification_event)
                h.cancelNotification(R.id.notification_system)
                h.cancelNotification(R.id.notification_guest)
                h.cancelNotification(R.id.notification_sympathy)
                h.cancelNotification(R.id.notification_high_activity)
                h.cancelNotification(R.id.notification_registration)
                h.cancelNotification(R.id.notification_no_avatar)
            }
            1 -> {
                val vm = target as RegistrationViewModel
                val err = v as String?
                vm.resultLiveData.value = "+${vm.countryCode.value}${vm.phoneNumber.value}"
            }
            else -> {
                val s = target as State<Number>
                val scope = v as GraphicsLayerScope
                scope.n(s.value.toFloat())
                scope.z(s.value.toFloat())
            }
        }
    }
}
