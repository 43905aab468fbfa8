/*
 * Reacts to the result of loading the partner's profile before a photo is added. Both paths first
 * clear isLoading in the view model state. An error is then reported through handleError in
 * viewModelScope. On success the next action depends on friendship, then on the own profile's
 * sympathy flag, then on gender.
 */
package chat

import androidx.lifecycle.viewModelScope
import app.reflect.ChatAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.ProfilesRepository

/** Callback загрузки профиля собеседника перед добавлением фото; снимает флаг загрузки и выбирает следующее действие. */
internal class ProfileLoadCallback(val viewModel: ChatViewModel) : ProfilesRepository.LoadCallback {
    override fun onError(e: TaborError) = Unit.also {
        // Retries compareAndSet until the copy with isLoading false replaces the exact value it
        // was built from, so a concurrent state change is not overwritten.
        while (viewModel.state.value.let { !viewModel.state.compareAndSet(it, it.copy(isLoading = false)) }) {}
        viewModel.viewModelScope.launch { viewModel.handleError(e) }
    }

    override fun onSuccess(data: ProfileData) = Unit.also {
        while (viewModel.state.value.let { !viewModel.state.compareAndSet(it, it.copy(isLoading = false)) }) {}
        val isFemale = viewModel.ownProfileState().profile!!.gender == Gender.Female
        val isSympathy = viewModel.ownProfileState().profile!!.isSympathy
        val isFriend = data.profileInfo.isFriend
        when {
            !isFriend -> viewModel.sendAction(ChatAction.NotFriend)
            // With three sympathy slots filled the limit is 4 − 3 = 1, and a null slot list counts
            // as empty, which gives 4.
            isSympathy -> { viewModel.sympathyLimit = 4 - (viewModel.sympathySlots.value?.size ?: 0); viewModel.sendAction(ChatAction.PhotoLimitReached) }
            isFemale -> viewModel.viewModelScope.launch(Dispatchers.IO) { prepareAddPhotoLimitCoroutine(viewModel) }
            else -> viewModel.sendAction(ChatAction.FriendRequired)
        }
    }
}
