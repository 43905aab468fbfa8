/*
 * Filters a profile flow down to profiles whose id equals the given profile id and passes each
 * match on unchanged. Each collection wraps the collector in a new filter and collects the source
 * through it.
 */
package app.handlers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dalmenix.search2.data.ProfileData

class ProfileFlow(private val source: Flow<ProfileData>, private val profileId: Long) : Flow<ProfileData> {
    private class ProfileFilter(private val downstream: FlowCollector<ProfileData>, private val profileId: Long) : FlowCollector<ProfileData> {
        override suspend fun emit(value: ProfileData) {
            if (value.id == profileId) {
                downstream.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<ProfileData>) {
        source.collect(ProfileFilter(collector, profileId))
    }
}
