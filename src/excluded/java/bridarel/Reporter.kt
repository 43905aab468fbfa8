/*
 * Receives finished event records; BridarelConfig keeps the active one, replaceable through
 * setReporter.
 */
package bridarel

interface Reporter {

    fun report(event: EventRecord)
}
