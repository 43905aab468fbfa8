package ru.dalmenix.search2.activities.application

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * For an id, the flow emits whenever the profile flow does. The empty-name flow emits once and
 * completes.
 */
class ProfileFlatMapper(private val activity: ApplicationActivity) {

    // Name of the profile with the given id, or an empty name when there is none.
    fun map(profileId: Long?): Flow<String?> =
        if (profileId != null) activity.profilesRepository.profileFlow(profileId).map { it.profileInfo.name }
        else flowOf("")
}
