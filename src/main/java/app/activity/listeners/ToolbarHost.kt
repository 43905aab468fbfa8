package app.activity.listeners

/**
 * Marks an ApplicationFragment that gives ApplicationActivity its toolbar content.
 */
interface ToolbarHost
