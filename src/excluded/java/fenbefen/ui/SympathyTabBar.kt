/*
 * Builds the sympathy tab bar. It reads the selected, default and indicator colours from
 * LocalAppColors and picks a width factor from the device's first locale. It passes the tab items
 * from SympathyTabsContent and the row from SympathyTabRow to p1.b0_2.a. Enum arguments are
 * compared through their ordinals to form the dirty mask, and a SympathyTabBarRestart is stored on
 * the scope from m().
 */
package fenbefen.ui

import ag.AppFlavor
import android.content.res.Configuration
import app.ui2.x6_2
import ui.runtime.helpers.j2_2
import ru.dalmenix.search2.data.enums.Gender
import sx.SympathyTab
import app.ui.calling.AppColors
import theme.LocalAppColors

object SympathyTabBar {
    fun drawTabs(
        activeTab: SympathyTab,
        gender: Gender?,
        flags: String?,
        setTab: (SympathyTab) -> Unit,
        composer: p1.o_2,
        changed: Int
    ) {
        val restarted = composer.j(-1183393034)
        var dirty = if ((changed and 6) == 0) {
            (if (restarted.e(activeTab.ordinal)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            // A null gender is compared as ordinal -1, which keeps it distinct from every real
            // gender.
            dirty = dirty or (if (restarted.e(gender?.ordinal ?: -1)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (restarted.X(flags)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (restarted.I(setTab)) 2048 else 1024)
        }
        // 0x493 tests bits 1, 2, 16, 128 and 1024; it equals 1170 = 2|16|128|1024 only when every
        // argument carries its lower bit and bit 1 is clear.
        if (restarted.w(dirty and 1, (dirty and 0x493) != 1170)) {
            // check throws IllegalStateException before any colour is read if AppFlavor.instance
            // is null, and the same test repeats before each of the three reads.
            check(AppFlavor.instance != null) { "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения" }
            restarted.Y(925635745)
            val colors = LocalAppColors
            val selectedColor = (restarted.r(colors) as AppColors).tabSelectedText
            restarted.S()
            check(AppFlavor.instance != null) { "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения" }
            restarted.Y(925640291)
            val defaultColor = (restarted.r(colors) as AppColors).tabText
            restarted.S()
            check(AppFlavor.instance != null) { "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения" }
            restarted.Y(925645133)
            val indicatorColor = (restarted.r(colors) as AppColors).tabIndicator
            restarted.S()
            val fontScale = (restarted.r(j2_2.h_4) as e4.d_2).F1()
            // English tab titles get a wider factor
            val f = if ((restarted.r(i3.s0_2.a_5) as Configuration).locales.get(0).language.equals("en", ignoreCase = true)) {
                2.0f
            } else {
                1.3f
            }
            val tabs = z1.i_2.c(1251186030, restarted, SympathyTabsContent(activeTab, setTab, gender, selectedColor, defaultColor, flags))
            p1.b0_2.a(
                x6_2.a.a(null),
                z1.i_2.c(1394519990, restarted, SympathyTabRow(fontScale, f, activeTab, tabs, indicatorColor)),
                restarted,
                56
            )
        } else {
            restarted.P()
        }
        val scope = restarted.m()
        if (scope != null) {
            scope.d = SympathyTabBarRestart(activeTab, gender, flags, setTab, changed)
        }
    }
}
