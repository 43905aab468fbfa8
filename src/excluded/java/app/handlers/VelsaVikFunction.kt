/*
 * The branch number picks one of two behaviours. Branch 0 starts or stops the counters sync as the
 * count crosses between 0 and 1. Any other branch applies the selected user and tariff to a
 * config.
 */
package app.handlers

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.CountersRepository

class VelsaVikFunction(
    val branch: Int,
    val target: Any,
    val arg2: Any
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when(branch) {
            0 -> {
                var handler = target as ActivityCountersRepository
                var caller = arg2 as CountersRepository
                var value = p1 as Int?
                if (value != null && value == 1 && handler.lastCount == 0) {
                    // An exception from start is caught, so the function still returns Unit.
                    try {
                        caller.start()
                    } catch (e: Exception) {
                    }
                } else if (value != null && value == 0 && handler.lastCount == 1) {
                    caller.stop()
                }
                return Unit
            }
            else -> {
                var vm = target as VelsaVikViewModel.Action
                val e = arg2 as VelsaVikViewModel.Tariff
                val state = p1 as VelsaVikViewModel.Config
                // The cast requires a SelectUser action; any other action throws
                // ClassCastException here.
                val user = (vm as VelsaVikViewModel.Action.SelectUser).user
                return state.copy(user = user).withTariff(e.price, e.days)
            }
        }
    }
}
