package app.flow

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs mutations with priority-based interruption: a new mutation cancels the active one
 * unless the active one has a higher priority.
 */
class MutationQueue {
    class PrioritizedMutation(
        @JvmField val priority: MutationPriority,
        @JvmField val job: zp.o1_2
    )

    @JvmField
    val mutex: iq.d_2 = iq.e_2.a()

    @JvmField
    val activeMutation = AtomicReference<PrioritizedMutation?>(null)

    /**
     * Executes a mutation with the specified priority.
     *
     * @param priority The priority of this mutation (higher priorities can interrupt lower ones).
     * @param mutation The mutation operation to execute.
     */
    suspend fun mutate(priority: MutationPriority = MutationPriority.Default, mutation: suspend () -> Any?): Any? {
        /**
         * The runner takes this queue, so it can register itself as the active mutation.
         */
        return zp.g0_2.d(MutationRunner(priority, this, mutation, null))
    }

    companion object {
        /**
         * Makes [p] the active mutation of [queue], cancelling the previous one.
         *
         * @throws CancellationException If the active mutation has a higher priority.
         */
        @JvmStatic
        fun enqueue(queue: MutationQueue, p: PrioritizedMutation) {
            val activeMutation = queue.activeMutation
            while (true) {
                val currentMutation = activeMutation.get()
                // Only a strictly higher active priority blocks this mutation. An equal priority
                // replaces the active one.
                if (currentMutation != null && p.priority < currentMutation.priority) {
                    throw CancellationException("Current mutation had a higher priority")
                }
                do {
                    // The previous job is cancelled only after the swap succeeds, so exactly one
                    // caller cancels it.
                    if (activeMutation.compareAndSet(currentMutation, p)) {
                        currentMutation?.job?.b(
                            MutationInterruptedException("Mutation interrupted", 1)
                        )
                        return
                    }
                } while (activeMutation.get() === currentMutation)
            }
        }
    }
}
