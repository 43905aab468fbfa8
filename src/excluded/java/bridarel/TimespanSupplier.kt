/*
 * Each call returns fresh params holding only "timespan", which is now minus startTime.
 */
package bridarel

internal class TimespanSupplier(val startTime: Long) : () -> EventParams {
	override fun invoke(): EventParams {
		val now = EventGlobals.helpers.now()
		val k = EventParams(LinkedHashMap())
		k.putLong(now - startTime, key = "timespan")
		return k
	}
}
