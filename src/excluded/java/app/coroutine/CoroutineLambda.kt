package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Runs the block once with the given receiver in the given context; the next resume hands back its result.
class CoroutineLambda(
	completion: Continuation<Any?>,
	context: CoroutineContext,
	private val block: suspend Continuation<Any?>.() -> Any?,
	private val receiver: Continuation<Any?>,
) : xm.c_2(completion, context) {
	private var label = 0

	@Suppress("UNCHECKED_CAST")
	override fun invokeSuspend(result: Result<Any?>): Any? =
		when (label) {
			0 -> {
				// The label moves on before the block runs, so the block's own resume lands in
				// branch 1.
				label = 1
				result.getOrThrow()
				(block as Function2<Continuation<Any?>, Continuation<Any?>, Any?>).invoke(receiver, this)
			}
			// Any resume after the second throws IllegalStateException.
			1 -> {
				label = 2
				result.getOrThrow()
			}
			else -> throw IllegalStateException("This coroutine had already completed")
		}
}
