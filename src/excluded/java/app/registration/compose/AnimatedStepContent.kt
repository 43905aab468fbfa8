/*
 * Passes each StepState straight to content with sender; the AnimatedContent receiver is not used.
 */
package app.registration.compose

import ru.dalmenix.search2.activities.registration2.RegistrationSteps

@Suppress("FunctionName", "IntroduceWhenSubject")
class AnimatedStepContent(@JvmField val content: z1.h_2) : en.p_2<x.p_2, RegistrationSteps.StepState, p1.o_2, Int, Unit> {
    override fun d(
        `$this$AnimatedContent`: x.p_2,
        it: RegistrationSteps.StepState,
        sender: p1.o_2,
        previous: Int
    ) {
        // Hands the state's changed bits on to the content
        content.invoke(it, sender, (previous shr 3) and 0xe)
    }
}
