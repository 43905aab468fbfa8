/*
 * Tags an AppEvent with one of the two nested Kind values.
 */
package signaling.events

class TypeEvent(val type: Kind) : AppEvent {
    enum class Kind {
        Fist, Second
    }
}
