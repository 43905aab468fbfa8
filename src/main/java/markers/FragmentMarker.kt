package markers

/**
 * Marks a fragment screen; it declares nothing.
 */
interface FragmentMarker
