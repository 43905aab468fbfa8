/*
 * Wraps MetricaRepository.regpush60m as a two-argument function object. invoke casts its arguments
 * to the repository and an AuthorizationVariant, makes the call and returns Unit.
 */
package app.events

import app.util.callbacks.AuthorizationVariant
import functions.ComposeLambda
import kotlin.jvm.internal.j_2
import ru.dalmenix.search2.utils.MetricaRepository

internal class RegPush60mFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : j_2(arity, owner, name, signature, flags), ComposeLambda {
    /**
     * Arguments of any other type fail with a ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        (p1 as MetricaRepository).regpush60m(p2 as AuthorizationVariant)
        return Unit
    }

    companion object {
        val instance = RegPush60mFunction(2, MetricaRepository::class.java, "regpush60m", "regpush60m(Lru/dalmenix/search2/activities/authorization/analytics/AuthorizationVariant;)V", 0)
    }
}
