/*
 * Shows a list of id/name entries as removable rows inside the binding's multiValueLayout,
 * optionally followed by a caller-supplied editor view that is kept as the last child. addItem,
 * clear and each row's remove button update the public items list together with the rows, and
 * report changes to the add and remove listeners. The text properties only forward to the
 * binding's inner widget, so onSaveInstanceState copies them, plus each item encoded as "id|name",
 * into a Bundle that onRestoreInstanceState reads back. The layout must be inflated before any
 * binding access, which the init block does first.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.MultiValueFlexBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.IdNameData
import styles.StyleableAttrs

class MultiValueWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : FrameLayout(context, attrs) {

    // The binding's static bind method is looked up by name on first use
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        // The lazy is not synchronized, so reads are expected on the view's own thread;
        // getChildAt(0) is the root inflated in init, so touching binding before that inflate
        // makes the bind call fail.
        MultiValueFlexBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, getChildAt(0)) as MultiValueFlexBinding
    }
    private val binding get() = bindingLazy.value

    private var editorView: View? = null

    /**
     * These properties keep no state of their own; each read and write goes to binding.widget,
     * which is why onSaveInstanceState copies them explicitly.
     */
    var headline: String
        get() = binding.widget.headline
        set(value) { binding.widget.headline = value }

    var headlineHint: String
        get() = binding.widget.headlineHint
        set(value) { binding.widget.headlineHint = value }

    var error: String
        get() = binding.widget.error
        set(value) { binding.widget.error = value }

    var outlineHint: String
        get() = binding.widget.outlineHint
        set(value) { binding.widget.outlineHint = value }

    var holdErrorState: Boolean
        get() = binding.widget.holdErrorState
        set(value) { binding.widget.holdErrorState = value }

    interface OnAddItemListener {
        fun onItemAdded(widget: MultiValueWidget, addedItemId: Int)
    }

    interface OnRemoveItemListener {
        fun onItemRemoved(widget: MultiValueWidget, removedItemId: Int)
    }

    /**
     * Kept in the same order as the rows; editing this list directly does not add or remove any
     * row view.
     */
    val items = mutableListOf<IdNameData>()

    private var addItemListener: OnAddItemListener? = null
    private var removeItemListener: OnRemoveItemListener? = null

    init {
        // Inflation must come first because the binding lookup reads the child this call creates.
        LayoutInflater.from(context).inflate(R.layout.widget_multi_value, this)
        // In the layout editor a placeholder editor is installed before the five sample rows, so
        // each sample lands in front of it.
        if (isInEditMode) {
            binding.multiValueLayout.removeAllViews()
            editorView = TextView(context).apply {
                text = "Editor"
            }
            editorView?.let {
                setEditorView(it)
            }
            addItem(IdNameData(0, "Example item 1"))
            addItem(IdNameData(1, "Example item 2"))
            addItem(IdNameData(2, "Example item 3"))
            addItem(IdNameData(3, "Example item 4"))
            addItem(IdNameData(4, "Example item 5"))
        }
        // Attributes are read by index into StyleableAttrs.MultiValueWidget, so these numbers must
        // match that array's order; a missing string falls back to empty.
        val styleableAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.MultiValueWidget)
        headline = styleableAttrs.getString(1) ?: ""
        headlineHint = styleableAttrs.getString(2) ?: ""
        error = styleableAttrs.getString(0) ?: ""
        outlineHint = styleableAttrs.getString(4) ?: ""
        holdErrorState = styleableAttrs.getBoolean(3, false)
        styleableAttrs.recycle()
    }

    fun addItem(item: IdNameData) {
        if (editorView != null) {
            // With an editor present the row goes just before the last child, the editor wrapper;
            // e.g. two rows plus the editor make 3 children, so the new row is inserted at index
            // 2.
            binding.multiValueLayout.addView(createItemView(item), binding.multiValueLayout.childCount - 1)
        } else {
            binding.multiValueLayout.addView(createItemView(item), binding.multiValueLayout.childCount)
        }

        items += item

        // The listener fires after the row and list are updated, also for edit-mode samples and
        // for rows added during state restore.
        addItemListener?.onItemAdded(this, item.id)
    }

    fun clear() {
        items.clear()
        binding.multiValueLayout.removeAllViews()
        // removeAllViews also drops the editor wrapper, so a fresh wrapper around the same editor
        // view is appended.
        editorView?.let {
            binding.multiValueLayout.addView(wrapInEditorLayout(it))
        }
    }

    fun wrapInEditorLayout(view: View): View {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.CENTER
        }
        (view.parent as? ViewGroup)?.removeView(view)
        // The detach just above is needed because Android refuses to add a view that still has a
        // parent; clear and setEditorView re-wrap the same editor view this way.
        val editorWrapper = LayoutInflater.from(context)
            .inflate(R.layout.widget_multi_value_editor, null)
        editorWrapper.findViewById<FrameLayout>(R.id.editorLayout).addView(view, params)
        return editorWrapper
    }

    fun createItemView(item: IdNameData): View {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_multi_value_item, null)
        view.findViewById<TextView>(R.id.itemText).text = item.name
        // The handler captures this row's own view and item, so each remove button deletes exactly
        // its row.
        view.findViewById<View>(R.id.removeButton).setOnClickListener { removeItem(this, view, item) }
        return view
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Anything other than the Bundle built by onSaveInstanceState is ignored, superclass state
        // included.
        val bundle = state as? Bundle ?: return
        val superState = bundle.getParcelable<Parcelable>("SUPER_STATE")
        superState?.let {
            super.onRestoreInstanceState(it)
        }
        headline = bundle.getString("headline") ?: ""
        headlineHint = bundle.getString("headlineHint") ?: ""
        error = bundle.getString("error") ?: ""
        outlineHint = bundle.getString("outlineHint") ?: ""
        holdErrorState = bundle.getBoolean("holdErrorState", false)
        val itemStrings = bundle.getStringArrayList("items")
        // Restored rows are appended through addItem after any rows already present, each firing
        // the add listener. A limit of 2 cuts only at the first bar, so "7|a|b" gives id 7 and
        // name "a|b"; an entry whose id part is not an integer is skipped.
        itemStrings?.forEach { string ->
            val split = string.split("|", limit = 2)
            val id = split.getOrNull(0)?.toIntOrNull()
            val name = split.getOrNull(1)
            if (id != null && name != null) {
                addItem(IdNameData(id, name))
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putParcelable("SUPER_STATE", superState)
        bundle.putString("headline", headline)
        bundle.putString("headlineHint", headlineHint)
        bundle.putString("error", error)
        bundle.putString("outlineHint", outlineHint)
        bundle.putBoolean("holdErrorState", holdErrorState)
        // IdNameData(3, "North") is stored as "3|North".
        val itemStrings = items.map { "${it.id}|${it.name}" }
        bundle.putStringArrayList("items", ArrayList(itemStrings))
        return bundle
    }

    fun setEditorView(view: View) {
        // When an editor is already shown its wrapper is the last child and is removed before the
        // new wrapper is appended.
        if (editorView != null && binding.multiValueLayout.childCount != 0) {
            binding.multiValueLayout.removeViewAt(binding.multiValueLayout.childCount - 1)
        }
        editorView = view
        binding.multiValueLayout.addView(wrapInEditorLayout(view))
    }

    fun setOnAddItemListener(addItemListener: OnAddItemListener) {
        this.addItemListener = addItemListener
    }

    fun setOnRemoveItemListener(removeItemListener: OnRemoveItemListener) {
        this.removeItemListener = removeItemListener
    }

    /**
     * Each setter, interface or lambda form, replaces whatever listener was set before.
     */
    fun setOnAddItemListener(addItemListener: (MultiValueWidget, Int) -> Unit) {
        this.addItemListener = object : OnAddItemListener {
            override fun onItemAdded(widget: MultiValueWidget, addedItemId: Int) {
                addItemListener(widget, addedItemId)
            }
        }
    }

    fun setOnRemoveItemListener(removeItemListener: (MultiValueWidget, Int) -> Unit) {
        this.removeItemListener = object : OnRemoveItemListener {
            override fun onItemRemoved(widget: MultiValueWidget, removedItemId: Int) {
                removeItemListener(widget, removedItemId)
            }
        }
    }

    private fun removeItem(widget: MultiValueWidget, view: View, item: IdNameData) {
        val itemId = item.id
        // Every entry with this id leaves the list, while only the clicked row's view leaves the
        // layout; the listener then receives the id.
        widget.items.removeAll { it.id == itemId }
        widget.binding.multiValueLayout.removeView(view)
        widget.removeItemListener?.onItemRemoved(widget, itemId)
    }
}
