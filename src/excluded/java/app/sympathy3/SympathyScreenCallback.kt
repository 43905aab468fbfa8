/*
 * Handles two kinds of callback, chosen by kind. With kind 0 it takes age bounds from a result
 * bundle and posts sympathy settings through the view model's repository. The reply goes to
 * AgeSettingsCallback. Other kinds cast the arguments to a composer and a change mask, then either
 * call ThemeColors2 with ScreenContent or call composer.P().
 */
package app.sympathy3

import app.runtime.o_2
import ru.dalmenix.search2.client.commands.sympathy.PostSympathySettingsCommand
import ru.dalmenix.search2.repositories.SympathySettingsCallback

class SympathyScreenCallback(
    private val host: app.fragment.ApplicationFragment,
    private val kind: Int,
) : en.n_2 {
    /**
     * kind selects the branch: 0 expects host to be a FenbefenFragment, any other value a
     * DialogsFragment; a mismatch throws ClassCastException.
     */
    override fun invoke(
        p1: kotlin.Any?,
        p2: kotlin.Any?,
    ): kotlin.Any? = when (kind) {
        0 -> {
            val fragment = host as FenbefenFragment
            p1 as String
            val bundle = p2 as android.os.Bundle
            // Bundle.getInt returns 0 for a missing key, so an absent extra is compared as age 0.
            val min = bundle.getInt("extra.MIN_AGE")
            val max = bundle.getInt("extra.MAX_AGE")

            val viewModel = fragment.getViewModel()
            // A null ageRange counts as a change, so a first result with no stored range still
            // posts.
            val ageRange = viewModel.uiState.value.ageRange
            // Only posts the settings when the age range actually changed
            if (ageRange == null || ageRange.minAge != min || ageRange.maxAge != max) {
                val repository = viewModel.repository
                val callback = AgeSettingsCallback(viewModel)
                val command = PostSympathySettingsCommand(min, max)
                repository.client.request(repository, command, SympathySettingsCallback(callback))
            }
            Unit
        }

        else -> {
            val fragment2 = host as dialogs2.DialogsFragment
            val composer = p1 as o_2
            val changed = p2 as Int

            // The two low bits of changed feed composer.w. For changed = 2 the arguments are 0 and
            // false, and for changed = 3 they are 1 and true.
            if (composer.w(
                changed and 1,
                (changed and 3) != 2
            )) {
                // ScreenContent is built from fragment2 and 2, then passed through z1.i_2.c with
                // the composer before it reaches ThemeColors2.
                app.ui.calling.ThemeColors2(
                    false,
                    null,
                    z1.i_2.c(
                        1093955953,
                        composer,
                        ScreenContent(
                            fragment2,
                            2,
                        ),
                    ),
                    composer,
                    384,
                    3,
                )
            } else {
                // When w returns false, ThemeColors2 is skipped and only composer.P() runs.
                composer.P()
            }
            // Both branches return Unit, so callers get no other result.
            Unit
        }
    }
}
