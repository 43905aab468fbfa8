package app.filebrowser

/** Content type lambda that gives every grid item the same (null) type. */
object NullResultLambda : (Any?) -> Nothing? {
    /**
     * Every item shares one type, so any slot can be reused for any item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
