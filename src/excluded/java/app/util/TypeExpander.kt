/*
 * Expands a type marker by following type-parameter upper bounds recursively, with visited
 * guarding against cycles. A head already in visited makes that expansion, and every caller up the
 * chain, return null. A head with no parameter descriptor that is not a type parameter is returned
 * unchanged. Results are rewrapped with ctx.wrap depending on whether the original and expanded
 * types are dynamic or flexible.
 */
package app.util

import app.bounds.Bounds
import app.checker.TypeChecks
import app.checker.TypeContext
import app.descriptors.TypeParam
import app.markers.SimpleMarker
import app.markers.TypeMarker
import app.types.TypeHead
import app.types.TypeNode
import app.typeutil.TypeUtils
import com.google.android.gms.internal.measurement.gc_2

object TypeExpander : ComposeActionRunner {
    @JvmStatic
    fun expandType(type: TypeMarker, visited: HashSet<TypeHead>): TypeMarker? {
        val ctx = TypeContext.instance
        val constructor = ctx.headOf(type)
        // visited is never cleared, so a head reached twice on different branches also yields null
        // the second time.
        if (!visited.add(constructor)) return null
        val myCtx = TypeChecks.shared
        // Without a descriptor, a type parameter must be a TypeNode; its unflexible form is
        // expanded, and a dynamic type keeps itself only when the expansion is also dynamic or
        // flexible-dynamic.
        val descriptor = myCtx.parameterOf(constructor) ?: run {
            val isTypeParameter = myCtx.isTypeParameter(constructor)
            if (!isTypeParameter) return type
            val dynamicType = type as? TypeNode ?: throw IllegalArgumentException(
                "ClassicTypeSystemContext couldn't handle: $type, ${type::class}"
            )
            val unflexibleType = TypeUtils.unflexible(dynamicType)
            val expanded = unflexibleType?.let { expandType(it, visited) } ?: return null
            val isDynamic = myCtx.isDynamic(type)
            if (!isDynamic) return expanded
            val hasUpper = myCtx.isDynamic(expanded) || (expanded as? SimpleMarker)?.let { myCtx.isFlexibleDynamic(it) } ?: false
            if (!hasUpper) return ctx.wrap(expanded)
            return type
        }
        val d0 = descriptor as? TypeParam ?: throw IllegalArgumentException(
            "ClassicTypeSystemContext couldn't handle: $descriptor, ${descriptor::class}"
        )
        // With a TypeParam descriptor, expansion continues through its upper bound.
        val upper = Bounds.upperBound(d0)
        val expanded = expandType(upper, visited) ?: return null
        val upperConstructor = ctx.headOf(upper)
        val isUpperTypeParameter = myCtx.isTypeParameter(upperConstructor)
        val isFlexibleDynamic = (upper as? SimpleMarker)?.let { myCtx.isFlexibleDynamic(it) } ?: false
        val eligibleFlexibleDynamic = isFlexibleDynamic || isUpperTypeParameter
        val expandedHandled = (expanded as? SimpleMarker)?.let {
            myCtx.isFlexibleDynamic(it) && myCtx.isDynamic(type) && eligibleFlexibleDynamic
        } ?: false
        // When the expansion is flexible-dynamic, the original is dynamic, and the upper bound is
        // flexible-dynamic or a type parameter, the upper bound is wrapped instead.
        if (expandedHandled) return ctx.wrap(upper)
        val expandedIsDynamic = myCtx.isDynamic(expanded)
        val typeIsFlexible = type is SimpleMarker && myCtx.isFlexible(type)
        // A flexible original keeps flexibility by wrapping a non-dynamic expansion.
        return if (!expandedIsDynamic && typeIsFlexible) ctx.wrap(expanded) else expanded
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return gc_2.c.get().u()
        }
}
