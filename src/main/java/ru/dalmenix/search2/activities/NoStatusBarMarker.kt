package ru.dalmenix.search2.activities

/**
 * Marks an edge-to-edge screen that draws under the status bar: it gets no scrim and no top
 * padding.
 */
interface NoStatusBarMarker
