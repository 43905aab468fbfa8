package behavior.events

/**
 * Обрабатываемые события на мобильном клиенте
 */
enum class BehaviorEventType {
    /**
     * Each constant's name is written verbatim as the event's "e" field.
     */
    TOUCH_DOWN,
    LONG_TOUCH_DOWN,
    TOUCH_MOVE,
    TOUCH_UP,

    FOCUS,
    CHAR,
    PASTE,
    SUBMIT

}
