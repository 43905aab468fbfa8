/*
 * Turns each profile from the source into a Summary of the stored user id and that profile's
 * gender and age. Every collection wraps the collector in a new mapper and collects the source
 * through it.
 */
package app.handlers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dalmenix.search2.data.ProfileData

class ProfileInfoFlow(private val source: Flow<ProfileData>, private val userId: Long) : Flow<PrepareWhenAuthHandler.Summary> {
    private class ProfileMapper(private val downstream: FlowCollector<PrepareWhenAuthHandler.Summary>, private val userId: Long) : FlowCollector<ProfileData> {
        override suspend fun emit(value: ProfileData) {
            val gender = value.profileInfo.gender
            val age = value.profileInfo.age
            // The id comes from the constructor, not from the profile.
            downstream.emit(PrepareWhenAuthHandler.Summary(userId, gender, age))
        }
    }

    override suspend fun collect(collector: FlowCollector<PrepareWhenAuthHandler.Summary>) {
        source.collect(ProfileMapper(collector, userId))
    }
}
