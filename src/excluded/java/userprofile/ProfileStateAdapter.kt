package userprofile

import androidx.compose.runtime.MutableState
import profilefields.ProfileField

/**
 * Адаптер, сохраняющий выбранное поле профиля в состоянии.
 */
class ProfileStateAdapter(private val state: MutableState<ProfileField?>) : Function1<ProfileField, Unit> {
    /**
     * Replaces any previously chosen field. This type never clears it.
     */
    override fun invoke(it: ProfileField) {
        state.value = it
    }
}
