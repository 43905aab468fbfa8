/*
 * A function object that picks its action by kind. Kind 0 runs checkVersion on an
 * AppVersionChecker payload, and kind 1 places a Placeable payload at 0,0 within the given scope.
 * Kind 2 joins a registration phone code and number into "+code+number", and any other kind
 * returns a new VelsaVikViewModel.
 */
package app.handlers

import androidx.compose.ui.layout.Placeable
import registration.RegistrationViewModel
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel

class DispatchFunction(
    val kind: Int,
    val payload: Any,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> (payload as AppVersionChecker).checkVersion()
            1 -> (value as Placeable.PlacementScope).run { (payload as Placeable).place(0, 0) }
            2 -> (payload as RegistrationViewModel).let {
                it.fullPhone.value = "+" + it.phoneCode.value + it.phoneNumber.value
            }
            else -> VelsaVikViewModel()
        }
    }
}
