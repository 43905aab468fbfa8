/*
 * Immutable holder of an interest's name, numeric id, and whether the user has it selected, read
 * through getters.
 */
package interests

class InterestItem(
    private val interest: String,
    private val interestId: Int,
    private val isUserInterest: Boolean
) {

    fun getInterestName(): String {
        return interest
    }

    fun getInterestId(): Int {
        return interestId
    }

    fun isUserInterest(): Boolean {
        return isUserInterest
    }

}
