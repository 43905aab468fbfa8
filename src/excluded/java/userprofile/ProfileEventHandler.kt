package userprofile

import androidx.compose.runtime.MutableState
import profilefields.ProfileField
import profileinfo.ProfileInfoVO
import profilemodel.UserProfileMainViewModel

/**
 * Обработчик событий для профиля: отправляет обновлённые данные и сбрасывает выбранное поле.
 */
class ProfileEventHandler(private val viewModel: UserProfileMainViewModel, private val state: MutableState<ProfileField?>) : Function1<ProfileInfoVO, Unit> {
    override fun invoke(it: ProfileInfoVO) {
        // Dispatch happens before the selection is cleared, so the update always goes out, and the
        // edit for that field then ends.
        viewModel.dispatch(UserProfileMainViewModel.Event.UpdateInfo(it))
        state.value = null
    }
}
