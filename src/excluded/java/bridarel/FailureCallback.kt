/*
 * When a tracked operation fails, this sends a "<name>_failure" event. The event copies the
 * origin's params and links back through origin_bridarel_id. It adds error=true, the exception
 * message as reason when there is one, and the elapsed timespan. With no integer bridarel_id on
 * the origin, it sends an ERROR event instead.
 */
package bridarel

import app.async.JsonBoolean
import app.async.NetworkException
import app.util.MapUtils

internal class FailureCallback(
	val event: Event,
	val timespanSupplier: TimespanSupplier
) : (NetworkException) -> Unit {
	override fun invoke(e: NetworkException) {
		val message = e.message
		val timespan = timespanSupplier()
		val source = event
		val name = "${source.name}_failure"
		val failureEvent: Event = source.getBridarelId()?.let { originId: Long ->
			val sourceParams = source.params
			val originParams = EventParams(sourceParams)
			originParams.putLong(key = "origin_bridarel_id", value = originId)
			val errorFlag = JsonBoolean(true)
			MapUtils.putValue(originParams.params, "error", errorFlag)
			message?.let { text: String ->
				originParams.putString(
					key = "reason",
					value = text
				)
			}
			Event.EventFactory.createEvent(name, originParams.merge(timespan))
		} ?: Event.EventFactory.createError(name)
		failureEvent.send()
	}
}
