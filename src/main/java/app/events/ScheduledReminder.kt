package app.events

import auth.AuthVariant
import ru.dalmenix.search2.utils.MetricaRepository

/**
 * The registration reminder pushes, in the order RegistrationChecker tries them: the push's intent
 * carries [extraKey], and opening it is counted with the matching click event.
 */
enum class ScheduledReminder(val extraKey: String, private val click: (MetricaRepository, AuthVariant?) -> Unit) {
    RegPush15m("METRICA_1_EXTRA", { metrica, variant -> metrica.regpush15mClick(variant) }),
    RegPush60m("METRICA_2_EXTRA", { metrica, variant -> metrica.regpush60mClick(variant) }),
    RegPush24h("METRICA_3_EXTRA", { metrica, variant -> metrica.regpush24hClick(variant) });

    fun track(metrica: MetricaRepository, variant: AuthVariant?) = click(metrica, variant)

    companion object {
        val variants = entries
    }
}
