/*
 * Builds analytics events and keeps tracker and event-state singletons. createEvent advances the
 * shared counter in EventGlobals.idState before using it, then fills a fresh parameter map with a
 * value from the session id and that counter, plus the event name.
 */
package checkout

import app.async.ValueBase
import bridarel.Event
import bridarel.EventGlobals
import bridarel.EventParams
import ru.dalmenix.search2.features.profile_day.VelsaVikTracker
import ru.dalmenix.search2.repositories.RepositoryUtils
import util.LimitsBuyVipAction

object Analytics {
    val velsaVikTracker: VelsaVikTracker = VelsaVikTracker()
    val eventState: LimitsBuyVipAction = LimitsBuyVipAction()

    object EventFactory {
        fun createEvent(eventName: String): Event {
            val props = EventParams(LinkedHashMap<String, ValueBase>())
            val idState = EventGlobals.idState
            // The counter is updated before it is read, so a counter at 0 tags the next event with
            // 1 added to the session id.
            idState.lastId = RepositoryUtils.toLong(1) + idState.lastId
            props.putLong(idState.session.id() + idState.lastId, "bridarel_id")
            props.putString("event_name", eventName)
            return Event(eventName, props)
        }
    }
}
