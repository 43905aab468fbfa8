/*
 * Holds a DeleteProfileViewModel together with a PostRemoveRewardsCommand type.
 */
package app.settings

import ru.dalmenix.search2.client.commands.PostRemoveRewardsCommand

class RemoveRewardsParams(val viewModel: DeleteProfileViewModel, val type: PostRemoveRewardsCommand.Type)
