package app.events

/**
 * Carries no data; the class type alone is the signal.
 */
class MarkerEventC(): Event
