package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.securities.SecurityAnswer
import ru.dalmenix.search2.utils.utils.GsonStored

class UserSecuritiesDao {
    /**
     * Answers are keyed by user id, with one stored answer per user.
     */
    @GsonStored
    class SecurityAnswerData {
        /**
         * The hash map which stores security answer for each user
         */
        var securityAnswerMap: Map<Long, SecurityAnswer> = HashMap()
    }

    /**
     * Keyed by user id. A true value means the screen was shown.
     */
    @GsonStored
    class AboutPasswordRecoveryShownData {

        /**
         * The hash map which stores information about which about password recovery was shown for each user
         */
        var isShownMap: Map<Long, Boolean> = HashMap()
    }
}
