/*
 * Handles a tap on a photo item. An unblocked item sends ShowStateIntent with its state, while a
 * blocked one turns its block error code into a warning dialog sent as ShowErrorIntent. The code
 * picks a title string and, for most codes, a fix string; codes 101 and 102 instead get a wait
 * time built from the deadline. The dialog's confirm action is ForwardAction, and a second action
 * is added only for codes outside a fixed list.
 */
package app.cache

import android.content.Context
import app.dialog2.DialogData2
import app.dialog2.PhotoWarningState
import app.upload.UploadingFileState
import app.upload.PhotosIntent
import app.upload.ShowErrorIntent
import app.upload.ShowStateIntent
import ru.dalmenix.search.R

internal class BlockedPhotoAction(
    private val blocked: Boolean,
    private val state: UploadingFileState,
    private val deadline: Long?,
    private val onIntent: (PhotosIntent) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (blocked) {
            // Read once and reused for the title, the message and the cancel choice.
            val error = state.getBlockErrorCode()
            // Codes 103 and 116 share one title. Any code not listed, such as 100 or 105, falls
            // back to the generic blocked-photo title.
            val title = when (error) {
                101L, 102L -> R.string.photos_files_uploading_timing_reason_error
                103L -> R.string.error_small_size_reason
                104L -> R.string.duplicate_photo_placeholder
                106L -> R.string.error_few_mans_reason
                107L -> R.string.error_bad_quality_reason
                108L -> R.string.error_bad_resolution_reason
                109L -> R.string.error_no_visible_face_reason
                110L -> R.string.error_age_15_reason
                111L -> R.string.error_bad_content_reason
                112L -> R.string.error_screenshot_reason
                113L -> R.string.error_public_face_reason
                114L -> R.string.error_not_you_reason
                115L -> R.string.error_more_fixes_reason
                116L -> R.string.error_small_size_reason
                117L -> R.string.error_small_resolution_reason
                118L -> R.string.photo_block_inored_rules
                else -> R.string.photos_item_blocked_photo
            }
            val message = if (error == 101L || error == 102L) {
                // Time left until the deadline, in whole seconds. With no deadline it is 0, so the
                // text shows 00:00; a deadline 90000 ms away gives 90 s, formatted as 01:30.
                val time = (deadline?.minus(System.currentTimeMillis()) ?: 0L) / 1000L
                val minutes = time / 60
                val seconds = time % 60
                context.getString(
                    R.string.photos_files_uploading_timing_how_to_fix_error,
                    String.format("%02d:%02d", minutes, seconds)
                )
            } else {
                // Codes without a fix string, including 118 and any unlisted code, give a null
                // message.
                when (error) {
                    103L -> R.string.error_small_size_fix
                    104L -> R.string.duplicate_photo_placeholder_fix
                    106L -> R.string.error_few_mans_fix
                    107L -> R.string.error_bad_quality_fix
                    108L -> R.string.error_bad_resolution_fix
                    109L -> R.string.error_no_visible_face_fix
                    110L -> R.string.error_age_15_fix
                    111L -> R.string.error_bad_content_fix
                    112L -> R.string.error_screenshot_fix
                    113L -> R.string.error_public_face_fix
                    114L -> R.string.error_not_you_fix
                    115L -> R.string.error_more_fixes_fix
                    116L -> R.string.error_small_size_fix
                    117L -> R.string.error_small_resolution_fix
                    else -> null
                }?.let {
                    context.getString(it)
                }
            }

            // Example: code 106 is not in the list below, so its dialog gets both ForwardAction
            // and ActionDispatchAction, while code 108 gets only ForwardAction. The list is mapped
            // to Long so that membership is checked with the same type as the codes matched above.
            onIntent(
                ShowErrorIntent(
                    PhotoWarningState(
                        DialogData2(
                            confirmClickListener = ForwardAction(onIntent, state),
                            // These codes get no second action
                            cancelClickListener = if (error !in listOf(
                                    100,
                                    108,
                                    117,
                                    103,
                                    104,
                                    102,
                                    101,
                                    116
                                ).map(Int::toLong)
                            ) ActionDispatchAction(
                                onIntent,
                                state
                            ) else null
                        ),
                        context.getString(title),
                        message
                    )
                )
            )

        } else {
            // Unblocked items skip the dialog and pass their state straight on.
            onIntent(
                ShowStateIntent(
                    state
                )
            )
        }
    }
}
