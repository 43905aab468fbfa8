/*
 * Returns a theme's id for use as its stable lazy list key.
 */
package intro

import ru.dalmenix.search2.data.IntroTheme

class ThemeIdSelector : (IntroTheme) -> Any {

    override fun invoke(theme: IntroTheme): Any {
        return theme.id
    }
}
