/*
 * Holds process-wide defaults: a version counter, a clock, an id generator built on that clock, a
 * reporter that drops records, and an event processor.
 */
package bridarel

import app.events2.DefaultEventProcessor
import app.events2.EventProcessor

open class BridarelConfig {

    companion object {
        var counter = 1
            private set

        var timeProvider: TimeProvider = SystemClock2()
            private set

        /**
         * Reads timeProvider during initialization, so it must stay declared after it.
         */
        var idGenerator: IdGenerator = CountingIdGenerator(timeProvider)
            private set

        @JvmStatic
        var reporter: Reporter = NoopReporter()
            private set

        @JvmStatic
        var metrics: EventProcessor = DefaultEventProcessor()
            private set

        @JvmStatic
        fun setReporter(reporter: Reporter) {
            this.reporter = reporter
        }
    }
}
