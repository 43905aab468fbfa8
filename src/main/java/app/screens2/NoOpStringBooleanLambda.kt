package app.screens2

/** Accepts a text and a flag and ignores both. */
class NoOpStringBooleanLambda : Function2<String, Boolean, Unit> {
    override fun invoke(text: String, checked: Boolean) {
    }
}
