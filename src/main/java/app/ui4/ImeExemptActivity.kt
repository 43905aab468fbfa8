package app.ui4

/**
 * Marks an [EdgeToEdgeActivity] that handles the keyboard itself: the root gets no keyboard
 * padding and no soft input adjust mode.
 */
interface ImeExemptActivity
