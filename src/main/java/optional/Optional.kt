package optional

/**
 * Instances come only from empty() or of(); the constructor is private.
 */
class Optional<T : Any> {
    private val value : T?

    private constructor(value : T?) {
        this.value = value
    }

    fun get() : T {
        if (null != value) {
            return value
        } else {
            // Calling get() on an empty instance throws, so check isPresent() first.
            throw NoSuchElementException("No value present");
        }
    }

    fun isPresent() : Boolean {
        return null != value;
    }

    companion object {

        /**
         * One shared empty instance serves every type parameter. The cast in empty() never reads a
         * value, because this one holds null.
         */
        private val EMPTY = Optional<Any>(null);

        /**
         * Returns an empty `Optional` instance.  No value is present for this
         * Optional.
         *
         *
         * Apart from the case of null-check, there is no way to differentiate the
         * returned empty `Optional` from a different empty `Optional`
         * (though these might be different for the purpose of
         * synchronization).  Since there is no way to test an empty
         * `Optional`, accessing this method is equivalent to accessing
         * a static final field.
         *
         * @param <T> Type of the non-existent value
         * @return an empty `Optional`
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T : Any> empty(): Optional<T> {
            return EMPTY as Optional<T>;
        }

        /**
         * Returns an `Optional` with the specified present non-null value.
         *
         * @param <T> the type of the value
         * @param value the value to be present, which must be non-null
         * @return an `Optional` with the value present
         * @throws NullPointerException if value is null
         */
        @JvmStatic
        fun <T : Any> of(value: T): Optional<T> {

            // The non-null parameter type keeps Kotlin callers from passing null here.
            return Optional<T>(value);
        }

    }
}
