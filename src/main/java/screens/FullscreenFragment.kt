package screens

/**
 * Marks a fragment that ApplicationActivity shows in its fullscreen layout, without a toolbar.
 */
interface FullscreenFragment
