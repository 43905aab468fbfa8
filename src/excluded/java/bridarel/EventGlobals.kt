/*
 * A single shared holder for the clock, the id counter, the replaceable reporter and a dispatcher.
 */
package bridarel

import dispatch.Dispatcher
import reporting.EventReporterImpl

internal object EventGlobals {
	val helpers = Helpers()
	val idState: EventIdState
	var reporter: EventReporter
	val dispatcher: Dispatcher

	init {
		// helpers is initialized first because its declaration comes before this block.
		idState = EventIdState(helpers)
		reporter = EventReporterImpl()
		dispatcher = Dispatcher()
	}

}
