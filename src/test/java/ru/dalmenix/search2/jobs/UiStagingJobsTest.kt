package ru.dalmenix.search2.jobs

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.features.ui_staging.UiStagingActivity
import stubs.api.TaborApiStandIn

/**
 * The UI staging screen (features.ui_staging.UiStagingActivity with app.images.DrawApp; nothing in
 * the app opens it, so the test opens it after the app's start): its home page leads to the kit's
 * buttons page, back returns home rather than leaving the screen, and the dialogs page's delete
 * button shows the danger dialog through the staging view model.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UiStagingJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    @Test
    fun theStagingScreenShowsTheKitPagesAndADialog() {
        AppRunner.launch()
        val staging = AppRunner.open(UiStagingActivity::class.java, Intent(AppRunner.app, UiStagingActivity::class.java))
        AppRunner.waitFor("the staging home") { AppRunner.texts(staging).containsAll(listOf("UI Stage", "Кнопки", "Диалоги")) }
        click("Кнопки")
        AppRunner.waitFor("the buttons page") { AppRunner.texts(staging).containsAll(listOf("Primary XL", "Outlined XL", "Tonal XL")) }
        AppRunner.record(staging, "ui-staging-buttons")
        staging.onBackPressedDispatcher.onBackPressed()
        AppRunner.waitFor("the home page again") { "UI Stage" in AppRunner.texts(staging) }
        assertFalse(staging.isFinishing)
        click("Диалоги")
        click("Удалить")
        AppRunner.waitFor("the delete dialog") { "Вы действительно хотите удалить эту фотографию?" in texts(windows().last()) }
        recordDialog("ui-staging-dialog")
    }

    private fun click(text: String) {
        val nodes = nodes(windows())
        val label = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // A button's label may stand beside its clickable surface rather than inside it.
        val node = nodes.first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.contains(label.boundsInWindow.center) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
    }

    /** The windows shown, the top one last: a dialog's Compose content has a window of its own. */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.filterIsInstance<View>().filter { it.isShown }
    }

    private fun nodes(roots: List<View>): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found.add(node)
            node.children.forEach { walk(it) }
        }
        fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
        for (root in roots.flatMap { views(it) }) if (root is ViewRootForTest) walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return found
    }

    private fun texts(root: View): List<String> =
        nodes(listOf(root)).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Writes the top window (the dialog) as PNG and the texts shown, as AppRunner.record does for a screen. */
    private fun recordDialog(name: String) {
        val dir = File("target/start-screens").apply { mkdirs() }
        val root = windows().last()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = texts(root)
        File(dir, "$name.txt").writeText(root.javaClass.name + "\n" + texts.joinToString("\n") + "\n")
        assertTrue("no text on $name", texts.isNotEmpty())
    }
}
