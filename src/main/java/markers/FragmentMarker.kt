package markers

/**
 * Marks a fragment screen (the services screen, the restore-password call screen); it declares
 * nothing of its own.
 */
interface FragmentMarker
