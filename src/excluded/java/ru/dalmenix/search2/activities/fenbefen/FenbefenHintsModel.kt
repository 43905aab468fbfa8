/*
 * Shared hint logic: when the repository says hints are due, emits the shown-step count through
 * hintStep, then records the hints as shown.
 */
package ru.dalmenix.search2.activities.fenbefen

import ru.dalmenix.search2.LiveEvent
import ru.dalmenix.search2.repositories.FenbefenRepository

interface FenbefenHintsModel {

    val mFenbefenRepo: FenbefenRepository
    val hintStep: LiveEvent<Int>

    fun showHintsIfNeed() {
        if (mFenbefenRepo.needShowHints()) {
            hintStep.call(mFenbefenRepo.getShownSteps())
            mFenbefenRepo.saveSearchHintsShown()
        }
    }
}
