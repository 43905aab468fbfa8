/*
 * Holds the mutable state for one text-input host. This is an input Store seeded with an empty
 * value, plus observable Compose states for focus, pointer, selection and scroll. It also holds
 * helper objects that receive this instance. The accessors read current snapshot values, and
 * getActiveSession also filters the session by its enabled flag.
 */
package app.core

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.velsavik.ui.DragHandler
import ui.runtime.helpers.RowScope
import app.composer.ParentNode
import app.graphics.ColorValue
import app.graphics.LayoutState
import app.saver.BbResult
import app.saver.EmptyBbResult
import app.saver.TextRange
import app.ui.input.EditBuffer
import app.ui.input.PendingResult
import app.ui.input.Store
import app.ui.input.TextFieldValue
import app.ui.node.PackedReader
import app.ui.unit.Dp

class ViewModelState(
    var host: Host,
    val parent: ParentNode,
    val scope: RowScope
) {
    /**
     * The store starts with an empty value and a zero selection. Its edit buffer is built from
     * that same selection, so the two agree from the start.
     */
    val store = Store().also { store ->
        val value = TextFieldValue(EmptyBbResult, TextRange.ZERO, null)
        store.value = value
        store.buffer = EditBuffer(EmptyBbResult, value.selection)
    }

    val enabledState: MutableState<Boolean> = mutableStateOf(false)

    var pendingResult: PendingResult? = null

    var session: PackedReader? = null

    var settings: BbResult? = null

    val scrollState = mutableStateOf(Dp(0))
    @JvmField
    val currentItem = mutableStateOf(null as Item?)
    @JvmField
    val focusState = mutableStateOf(FocusState.None)

    val expanded = mutableStateOf(false)
    val pressed = mutableStateOf(false)
    val hovered = mutableStateOf(false)
    val dragging = mutableStateOf(false)

    var initialized = true

    val visible = mutableStateOf(true)
    val actionRunner = ActionRunner(scope)
    val selected = mutableStateOf(false)
    val focused = mutableStateOf(false)

    var onChange: (TextFieldValue) -> Unit = {}

    /**
     * Both handlers receive this instance during construction. Fields declared above are set when
     * they receive it, but fields declared below are still uninitialized while their constructors
     * run.
     */
    val refresher = DragHandler(2, this)
    val gestureHandler = KeyListener(0, this)

    val lifecycleObserver = LifecycleObserver(this)

    val layoutState = LayoutState()

    var lastTimestamp: Long = ColorValue.DEFAULT

    val selectionStart = mutableStateOf(TextRange(TextRange.ZERO))
    val selectionEnd = mutableStateOf(TextRange(TextRange.ZERO))

    fun getFocusState(): FocusState {
        return focusState.value
    }

    fun isEnabled(): Boolean {
        return enabledState.value
    }

    /**
     * Returns null when no session is stored or when the stored one reports itself disabled.
     */
    fun getActiveSession(): PackedReader? {
        val session = this.session
        if (session != null && session.isEnabled()) {
            return session
        }
        return null
    }

    fun getCurrentItem(): Item? {
        return currentItem.value
    }

    /**
     * Each call wraps the raw Long in a new TextRange and replaces the previous state value.
     */
    fun setSelectionEnd(mouseX: Long) {
        selectionEnd.value = TextRange(mouseX)
    }

    fun setSelectionStart(mouseX: Long) {
        selectionStart.value = TextRange(mouseX)
    }
}
