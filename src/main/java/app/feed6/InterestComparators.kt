/*
 * Orders InterestData by interest text ignoring case; byInterest just returns the companion
 * object, which is the comparator itself.
 */
package app.feed6

import ru.dalmenix.search2.data.feed.InterestData

class InterestComparators {

    companion object InterestNameComparator : Comparator<InterestData> {
        val byInterest: Comparator<InterestData> get() = this

        override fun compare(a: InterestData, b: InterestData): Int =
            a.interest.compareTo(b.interest, true)
    }

}
