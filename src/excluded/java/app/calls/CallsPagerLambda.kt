/*
 * Serves two callers, chosen by constructor. The CallsPagerFragment form runs the fragment's
 * Content with a fixed changed value. The b2_2 form takes a set of changed objects and, while
 * holding owner.a, passes each occupied element of owner.b to an a2_2 action, then resumes every
 * continuation held in owner.d. Both loops read the same packed layout, where each Long in a
 * metadata array covers eight slots, one byte per slot.
 */
package app.calls

import app.runtime.a2_2
import app.runtime.b2_2
import ru.dalmenix.search2.activities.calls.CallsPagerFragment

class CallsPagerLambda private constructor(
    val mode: Int,
    val target: Any
) : en.n_2<Any?, Any?, Any?> {

    constructor(owner: b2_2) : this(1, owner)

    constructor(fragment: CallsPagerFragment, flags: Int) : this(0, fragment)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (this.mode) {
            0 -> {
                val fragment = target as CallsPagerFragment
                val composer = first as p1.o_2
                fragment.Content(n1.w0_2.b(1), composer)
                Unit
            }
            else -> {
                val owner = target as b2_2
                val changedObjects = first as Set<*>
                synchronized(owner.a) {
                    // Walks the occupied slots of the observed scatter set
                    val observed = owner.b
                    val action = a2_2(changedObjects, owner)
                    val elements = observed.b
                    val metadata = observed.a
                    // lastIndex is the metadata size minus two, so a metadata array shorter than
                    // two words is treated as empty and the loop does not run.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var word = metadata[index]
                            // A word that fails this mask test is skipped whole; otherwise each of
                            // its bytes is checked in turn.
                            if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                // count is 8 for every word before lastIndex and 7 for the word at
                                // lastIndex. With index 2 and lastIndex 2, (0).inv() is -1 and
                                // ushr 31 gives 1. With index 0 and lastIndex 2, (-2).inv() is 1
                                // and ushr 31 gives 0.
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // A low byte below 128 marks an occupied slot, whose element
                                    // sits at index * 8 + slot, so word 1, slot 3 reads
                                    // elements[11]. The shift by 8 then brings the next slot's
                                    // byte down.
                                    if ((word and 0xffL) < 128L) {
                                        action.invoke(elements[(index shl 3) + slot])
                                    }
                                    word = word shr 8
                                }
                                // A count below 8 happens only at lastIndex, so this break ends
                                // the walk at the last word.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                    // Resumes every waiting continuation, then clears them
                    val awaiters = owner.d
                    val awaiterElements = awaiters.b
                    val awaiterMetadata = awaiters.a
                    val awaiterLastIndex = awaiterMetadata.size - 2
                    if (awaiterLastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var word = awaiterMetadata[index]
                            // The awaiters use the same mask test, slot count and byte shift as
                            // the walk over owner.b above.
                            if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((index - awaiterLastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((word and 0xffL) < 128L) {
                                        (awaiterElements[(index shl 3) + slot] as bq.y_2<Unit>).a(Unit)
                                    }
                                    word = word shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (index == awaiterLastIndex) {
                                break
                            }
                            index++
                        }
                    }
                    owner.d.e()
                }
                Unit
            }
        }
    }
}
