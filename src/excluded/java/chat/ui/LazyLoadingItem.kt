/*
 * Shows ProfileChatScreen for content.profile with ChatStatus.START. When isLoading is true or the
 * profile is null, only an empty group is opened and closed. The scope passed to the screen comes
 * from createScope the first time and is reused after that.
 */
package chat.ui

import kotlin.Unit
import kotlin.jvm.functions.Function0
import app.reflect.ChatUiStateCopier
import app.compose.widgets2.ChatStatus
import app.compose.widgets2.ProfileChatScreen

/**
 * Элемент списка, показывающий профиль из состояния чата
 */
class LazyLoadingItem(
    private val isLoading: Boolean,
    private val content: ChatUiStateCopier,
    private val onRetry: Function0<Unit>,
    private val createScope: Function0<l00.h_2>,
    private val enterAnimation: en.n_2,
    private val exitAnimation: en.n_2,
    private val animated: Boolean
) : en.o_2<i0.u_2, p1.o_2, Int, Unit> {
    override fun invoke(scope: i0.u_2, composer: p1.o_2, i: Int) {
        if (!composer.w(i and 1, (i and 17) != 16)) {
            composer.P()
            return
        }
        if (isLoading) {
            composer.Y(-877835552)
            composer.S()
        } else {
            composer.Y(-877165084)
            val userProfile = content.profile
            if (userProfile == null) {
                composer.Y(-877165085)
                composer.S()
            } else {
                composer.Y(-877165084)

                // createScope is invoked only when G() returns p1.o_2.a_2.a; its result is stored
                // with x() so later passes skip the call.
                var rememberedValue4 = composer.G()
                if (rememberedValue4 == p1.o_2.a_2.a) {
                    rememberedValue4 = createScope.invoke()
                    composer.x(rememberedValue4)
                }
                // The cast assumes the stored value came from createScope.
                ProfileChatScreen(userProfile, rememberedValue4 as l00.h_2, ChatStatus.START, animated, composer, 384)
                composer.S()
            }
            composer.S()
        }
    }
}
