package app.ui4

/**
 * Marks an [EdgeToEdgeActivity] that draws under the status bar: it gets no scrim and no top
 * padding.
 */
interface ScrimlessScreen
