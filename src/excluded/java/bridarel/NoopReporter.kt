package bridarel

/**
 * Default reporter in BridarelConfig; every record is dropped.
 */
open class NoopReporter : Reporter {
    override fun report(event: EventRecord) {

    }
}
