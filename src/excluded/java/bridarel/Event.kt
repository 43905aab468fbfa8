/*
 * Builds analytics events from parameter maps and reports them through the shared reporter in
 * EventGlobals. EventFactory stamps each new event with a bridarel_id taken from the clock plus a
 * running counter. For an asynchronous operation, sendWhenDone sends the event at once and later
 * sends a follow-up event linked back to it. Follow-ups that cannot find the origin id become
 * ERROR events instead.
 */
package bridarel

import app.async.IdentityFunction
import app.async.IntegerValue
import app.async.JsonBoolean
import app.async.JsonKind
import app.async.Promise
import async.PromiseExtensions
import app.async.ValueBase
import ru.dalmenix.search2.repositories.RepositoryUtils
import app.util.MapUtils

internal class Event(val name: String, eventParams: EventParams) {
	val params: LinkedHashMap<String, ValueBase>

	/**
	 * The event keeps the same map object as eventParams rather than a copy, so later puts on that
	 * EventParams appear in this event.
	 */
	init {
		eventParams.putString(key = "event_name", value = name)
		params = eventParams.params
	}

	fun getBridarelId(): Long? {
		val value = params["bridarel_id"]
		if (value == null || value.type != JsonKind.INTEGER) {
			return null
		}
		return (value as IntegerValue).value
	}

	fun send() {
		with(EventGlobals.reporter) {
			val map = LinkedHashMap<String, Any?>()
			MapUtils.forEachEntry(params, EventParamCollector(map, 0))
			// timestamp and version are written after the params are copied, so they replace any
			// params with the same keys.
			map["timestamp"] = EventGlobals.helpers.now()
			map["version"] = 1
			val payloadName = "BRIDAREL_$name"
			report(bridarel.EventPayload(payloadName, map))
		}
	}

	fun sendWhenDone(promise: Promise<*>) {
		// The start time is taken before send(), so the measured timespan includes sending the
		// first event.
		val now = EventGlobals.helpers.now()
		val timespanSupplier = TimespanSupplier(now)
		send()
		// The success and failure callbacks share one TimespanSupplier, so both measure from the
		// same start.
		val next = promise.onFinally(SuccessCallback(this, timespanSupplier))
		PromiseExtensions.catchError(
			next,
			IdentityFunction.instance,
			FailureCallback(
				this,
				timespanSupplier
			),
			1
		)
	}

	object EventFactory {
		fun createEvent(name: String, eventParams: EventParams): Event {
			val idState = EventGlobals.idState
			idState.lastId = idState.lastId + RepositoryUtils.fromLong(1)
			// If now() returns 5000 and the counter has become 3, the id is 5003.
			eventParams.putLong(idState.helpers.now() + idState.lastId, key = "bridarel_id")
			eventParams.putString(key = "event_name", value = name)
			return Event(name, eventParams)
		}

		/**
		 * The ERROR event does not go through createEvent, so it carries no bridarel_id.
		 */
		fun createError(event: String): Event {
			val k = EventParams(LinkedHashMap())
			k.putString(key = "event_type", value = "other")
			k.putString(key = "event_source", value = "error")
			val errorFlag = JsonBoolean(true)
			MapUtils.putValue(k.params, "error", errorFlag)
			k.putString(key = "reason", value = "Origin bridarel id was not found")
			k.putString(key = "event", value = event)
			return Event("ERROR", k)
		}
	}

}
