package app.handlers

import android.app.Application
import androidx.lifecycle.b2_2
import f3.y1_2
import registration.RegistrationViewModel
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel
import s6.a_2

class DispatchFunction(
    val kind: Int,
    val payload: Any,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Kind fixes the expected payload and value types. A mismatch throws ClassCastException.
        return when (kind) {
            0 -> (payload as AppVersionChecker).checkVersion()
            1 -> y1_2.a_2.r(value as y1_2.a_2, payload as y1_2, 0, 0)
            2 -> (payload as RegistrationViewModel).let {
                // Joins "+", the code and the number, e.g. code 7 and number 9001234567 give
                // "+79001234567".
                it.fullPhoneNumber.l("+" + it.phoneCode.e() + it.phoneNumber.e())
            }
            else -> VelsaVikViewModel(
                (value as a_2).a(b2_2.a_2.d)!! as Application,
                payload as VelsaVikViewModel.Arguments,
            )
        }
    }
}
