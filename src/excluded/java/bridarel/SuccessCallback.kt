package bridarel

internal class SuccessCallback(val event: Event, val timespanSupplier: TimespanSupplier) :
	(Any?) -> Unit {
	override fun invoke(value: Any?) {
		val timespan = timespanSupplier()
		val source = event
		val name = "${source.name}_success"
		// The copied params still hold the source's bridarel_id; createEvent replaces it with a
		// fresh one, and origin_bridarel_id links back.
		val next = source.getBridarelId()?.let { originId: Long ->
			val sourceParams = source.params
			val originParams = EventParams(sourceParams)
			originParams.putLong(key = "origin_bridarel_id", value = originId)
			// The timespan is merged last, so its "timespan" key wins.
			Event.EventFactory.createEvent(name, originParams.merge(timespan))
		} ?: Event.EventFactory.createError(name)
		next.send()
	}
}
