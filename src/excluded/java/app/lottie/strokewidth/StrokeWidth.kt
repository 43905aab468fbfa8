/*
 * Models a stroke width either as an exact thickness or as a single wrap marker.
 */
package app.lottie.strokewidth

sealed interface StrokeWidth {

    class ExactStrokeWidth(val thickness: Float) : StrokeWidth {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Thickness is compared through e4.h_2.c rather than by ==.
            return other is ExactStrokeWidth && e4.h_2.c(thickness, other.thickness)
        }

        override fun hashCode(): Int = thickness.hashCode()

        /**
         * Formats the thickness with e4.h_2.d, e.g. "Exact(thickness=...)".
         */
        override fun toString(): String = "Exact(thickness=" + e4.h_2.d(thickness) + ")"
    }

    object WrapStrokeWidth : StrokeWidth {

        /**
         * Any WrapStrokeWidth equals this object, so every instance shares one fixed hash.
         */
        override fun equals(other: Any?): Boolean = this === other || other is WrapStrokeWidth

        override fun hashCode(): Int = -1236378218

        override fun toString(): String = "Wrap"
    }
}
