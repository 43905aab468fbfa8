/*
 * Decides for each class descriptor whether to accept it. One filter checks annotations and one
 * accepts everything.
 */
package app.resolve

import jp.o_2
import un.ClassDescriptor
import app.resolve.d_2

interface ClassFilter {
    fun accept(classDescriptor: ClassDescriptor, annotated: o_2): Boolean

    object AnnotationFilter : ClassFilter {
        /**
         * Accepts only when N on the annotations returns false for d_2.a.
         */
        override fun accept(classDescriptor: ClassDescriptor, annotated: o_2): Boolean =
            !annotated.annotations.N(d_2.a)
    }

    object AcceptAllFilter : ClassFilter {
        override fun accept(classDescriptor: ClassDescriptor, annotated: o_2): Boolean =
            true
    }
}
