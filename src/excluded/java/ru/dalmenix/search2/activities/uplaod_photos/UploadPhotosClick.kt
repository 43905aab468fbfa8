/*
 * Logs the click with model.protocol, publishes selectedFiles as a fragment result, then navigates
 * back, so the result is set before the screen is left.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

internal fun FilesSelectFragment.UploadPhotosClick(): () -> Unit = {
    metricaRepository.uploadPhotosClicked(model.protocol)
    setFragmentResult(
        "KEY_FILES_SELECT",
        bundleOf("RESULT_FILES" to model.selectedFiles)
    )
    activity?.onBackPressed()
}
