/*
 * Provides two lambdas, selected by flag. Flag 0 is the intro screen's composable body: it reads
 * the fragment's view model, remembers four callbacks bound to the view model or the fragment, and
 * passes them with the paging state to IntroScreenContent. Any other flag works out which picked
 * files can still be added as attachments.
 */
package intro

import androidx.compose.runtime.Composer

import attachments.Attachment

import app.callbacks4.ActionInvoker2

import ru.dalmenix.search2.utils.u_file_system.UFile

class IntroScreenLambda(private val flag: Int, private val secondary: Any) : (Any?, Any?) -> Any? {

    override fun invoke(param1: Any?, param2: Any?): Any? {
        when (flag) {
            0 -> {
                val fragment: IntroFragment = secondary as IntroFragment
                val viewModelLazy: Lazy<IntroViewModel> = fragment.viewModel
                val composer = param1 as Composer
                val param = param2 as Int
                // When the composer reports nothing to redo, the whole body is skipped and the
                // previous UI stays.
                if (composer.shouldExecute((param and 3) != 2, param and 1)) {
                    // Reading value here creates the view model on first composition.
                    val state = viewModelLazy.value.state
                    val viewModel = viewModelLazy.value
                    val viewModelChanged = composer.changedInstance(viewModel)
                    // rememberedValue reads the next slot in order. The four remember blocks must
                    // therefore keep this sequence on every pass, or each would receive another's
                    // stored callback.
                    var intro = composer.rememberedValue()
                    if (viewModelChanged || intro === Composer.Empty) {
                        // Rebuilt only when the view model instance changes, so IntroScreenContent
                        // receives the same reference across recompositions.
                        intro = IntroReference(
                            arity = 1,
                            receiver = viewModel,
                            ownerClass = IntroViewModel::class.java,
                            name = "getIntroPromptsFlow",
                            signature = "getIntroPromptsFlow(J)Lkotlinx/coroutines/flow/Flow;",
                            flags = 0,
                            flag = 0
                        )
                        composer.updateRememberedValue(intro)
                    }
                    // The finish, result and text callbacks below are rebuilt only when the
                    // fragment instance changes.
                    val finishChanged = composer.changedInstance(fragment)
                    var finish = composer.rememberedValue()
                    if (finishChanged || finish === Composer.Empty) {
                        finish = IntroFinishReference(
                            arity = 0,
                            receiver = fragment, ownerClass = IntroFragment::class.java,
                            name = "finish",
                            signature = "finish()V",
                            flags = 0
                        )
                        composer.updateRememberedValue(finish)
                    }
                    val resultChanged = composer.changedInstance(fragment)
                    var result = composer.rememberedValue()
                    if (resultChanged || result === Composer.Empty) {
                        result = ActionInvoker2(fragment)
                        composer.updateRememberedValue(result)
                    }
                    val defineChanged = composer.changedInstance(fragment)
                    var define = composer.rememberedValue()
                    if (defineChanged || define === Composer.Empty) {
                        // Ends the fragment with the chosen id and text and with the edit flag
                        // set.
                        define = IntroTextHandler(fragment)
                        composer.updateRememberedValue(define)
                    }
                    IntroScreenContent(
                        state,
                        intro as Function1<*, *>,
                        result as Function2<*, *, *>,
                        define as Function2<*, *, *>,
                        finish as Function0<*>,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Keeps only files not attached yet, limited so that at most four attachments are selected.
                val merged = secondary as List<UFile>
                val fileSwitches = param1 as List<Attachment.FileAttachment>
                val imageAttachments = param2 as Int
                // Example: with one file already attached and two images, the limit is 4 - 3 = 1,
                // so at most one new file is returned. With five existing attachments, the limit
                // clamps to 0 and the list is empty.
                return merged.map {
                    Attachment.FileAttachment(
                        it,
                        true,
                        null,
                        null
                    )
                }.filterNot { file -> fileSwitches.any { it.file == file.file } }
                    .take(maxOf(4 - (fileSwitches.size + imageAttachments), 0))
            }
        }
    }
}
