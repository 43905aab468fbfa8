package dialogs2

/**
 * Created once when the object initializes, so every loading render passes this same instance.
 */
object DialogsComposables {
    // Content shown while the dialogs are loading
    @JvmField
    val loadingContent = z1.h_2(-1423896448, LoadingContent(), false)
}
