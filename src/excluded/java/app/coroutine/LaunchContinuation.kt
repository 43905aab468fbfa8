package app.coroutine

import kotlin.coroutines.Continuation

// Runs the block once with the given receiver; the next resume hands back its result.
class LaunchContinuation(
	private val block: suspend Continuation<Any?>.() -> Any?,
	completion: Continuation<Any?>,
	private val receiver: Continuation<Any?>,
) : xm.f_2(completion) {
	private var label = 0

	@Suppress("UNCHECKED_CAST")
	override fun invokeSuspend(result: Result<Any?>): Any? =
		when (label) {
			// The first resume starts the block, and a failed resume throws before the block runs.
			0 -> {
				label = 1
				result.getOrThrow()
				(block as Function2<Continuation<Any?>, Continuation<Any?>, Any?>).invoke(receiver, this)
			}
			// The second resume returns the block's result, and any later resume throws.
			1 -> {
				label = 2
				result.getOrThrow()
			}
			else -> throw IllegalStateException("This coroutine had already completed")
		}
}
