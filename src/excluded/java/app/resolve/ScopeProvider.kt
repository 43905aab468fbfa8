/*
 * Declares lookups on a class descriptor for its functions by name, constructors, nested class
 * names and supertypes. An empty implementation returns nothing for any of them.
 */
package app.resolve

import un.ClassDescriptor
import un.d_2
import un.v0_2
import uo.Name
import lp.c0_2

interface ScopeProvider {
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<v0_2>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<d_2>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>
    fun getSuperTypes(classDescriptor: ClassDescriptor): Collection<c0_2>

    /**
     * Ignores its arguments, so every lookup returns an empty list for any name or class.
     */
    object EmptyScope : ScopeProvider {
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<v0_2> = emptyList()
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<d_2> = emptyList()
        override fun getSuperTypes(classDescriptor: ClassDescriptor): Collection<c0_2> = emptyList()
        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
    }
}
