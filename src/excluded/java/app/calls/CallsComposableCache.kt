/*
 * Keeps one z1.h_2 holding a CachedComposableContent, created once with key 2146982841 and exposed
 * as a static field.
 */
package app.calls

object CallsComposableCache {

    @JvmField
    val cachedContent: z1.h_2 = z1.h_2(2146982841, CachedComposableContent(), false)
}
