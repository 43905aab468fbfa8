/*
 * Sends a RemoveIgnoreCommand for the current profile id through the profiles repository's client,
 * with a RemoveIgnoreCallback bound to that repository and id.
 */
package chat

import ru.dalmenix.search2.client.commands.RemoveIgnoreCommand
import ru.dalmenix.search2.repositories.RemoveIgnoreCallback

/** Отправляет команду снятия игнорирования для текущего профиля. */
internal class RemoveIgnoreFunction(private val receiver: ChatViewModel) : Function0<Unit> {
    override fun invoke() = Unit.also { receiver.profilesRepository().let { val profileId = receiver.currentProfileId(); it.client.request(it, RemoveIgnoreCommand(profileId), RemoveIgnoreCallback(it, profileId)) } }
}
