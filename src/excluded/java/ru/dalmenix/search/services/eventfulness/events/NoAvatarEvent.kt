/*
 * Event holding a Type value, which is either Fist or Second.
 */
package ru.dalmenix.search.services.eventfulness.events

/**
 * Событие отсутствия аватара
 */
class NoAvatarEvent(val type: Type) : Event {
    enum class Type {
        Fist,
        Second
    }
}
