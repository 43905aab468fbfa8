/*
 * A clickable view that lets the user add more entries from items to a MultiValueWidget.
 * setupWithMultiValueWidget links the two and must run first; until then widget is null and a
 * click does nothing. A click opens a dialog listing the entries the widget does not hold yet, and
 * picking one adds it to the widget. The widget's add and remove listeners rerun updateVisibility,
 * which hides the editor once nothing more may be picked.
 */
package app.photo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import resources.ColorIds
import resources.DialogStyles
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.widgets.MultiValueWidget

class MultiValueEditor @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	initAttr: Int = 0
) : FrameLayout(context, attrs, initAttr) {
	private var widget: MultiValueWidget? = null
	/**
	 * The full set of choices; changing it or maxItems does not refresh visibility until the next
	 * add, remove or setup call.
	 */
	var items: List<IdNameData> = listOf()
	var maxItems: Int = 0
	
	init {
		// With a root given and attached, inflate returns that root, so the click listener sits on
		// the editor itself.
		LayoutInflater.from(context).inflate(LayoutRes.multiValueEditor, this).setOnClickListener(::showItemDialog)
	}
	
	private fun showItemDialog(view: View) {
		widget?.let { widget ->
			val unselectedItems = ArrayList(items)
			// Any entry equal to one already in the widget is dropped, so the dialog offers only
			// unselected entries.
			unselectedItems.removeAll(widget.items.toSet())
			val itemsNames = unselectedItems.map { it.name }
			
			val contentView = LayoutInflater.from(context).inflate(LayoutRes.listDialog, null)
			
			val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, itemsNames)
			val listView = contentView.findViewById<ListView>(ResourceIds.listView)
			listView.setAdapter(adapter)
			
			// Non-selectable spacer rows pad the list top and bottom, and the header moves every
			// data row down by one position.
			listView.addHeaderView(View(context).also {
				it.layoutParams = AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					it.context.resources.getDimensionPixelSize(ColorIds.listPadding)
				)
			}, null, false)
			
			listView.addFooterView(View(context).also {
				it.layoutParams = AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					it.context.resources.getDimensionPixelSize(ColorIds.listPadding)
				)
			}, null, false)
			
			val dialog = AlertDialog.Builder(context, DialogStyles.dialogTheme)
				.setView(contentView)
				.create()
			
			listView.setOnItemClickListener { adapterView, view, i, l ->
				// positions are shifted by one because of the header view
				val item = unselectedItems[i - 1]
				widget.addItem(item)
				updateVisibility()
				dialog.dismiss()
			}
			
			dialog.show()
			
			val displayMetrics = context.resources.displayMetrics
			dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			
			// After show(), the content is measured at full screen width with screen height as the
			// ceiling; the dialog is capped at dialogMaxHeight only when the content is taller,
			// otherwise it wraps.
			contentView.measure(
				View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
			)
			val contentHeight = contentView.measuredHeight
			
			val maxHeight = context.resources.getDimensionPixelSize(ColorIds.dialogMaxHeight)
			dialog.window?.let { window ->
				val attributes = window.attributes
				attributes.height =
					if (contentHeight > maxHeight) maxHeight else ViewGroup.LayoutParams.WRAP_CONTENT
				// This fixed width replaces the MATCH_PARENT width set before.
				attributes.width = window.context.resources.getDimensionPixelSize(ColorIds.dialogWidth)
				window.attributes = attributes
			}
			
		}
	}
	
	private fun updateVisibility() {
		widget?.let { widget ->
			val selectedItemsCount = widget.items.size
			val totalItemsCount = items.size
			
			// Example: with 5 items, 3 selected and maxItems 3, this gives VISIBLE and the limit
			// check below turns it GONE; maxItems of 0 or less means no limit.
			visibility = if (selectedItemsCount == totalItemsCount) View.GONE else View.VISIBLE
			
			if (maxItems > 0 && visibility == View.VISIBLE) {
				visibility = if (widget.items.size >= maxItems) View.GONE else View.VISIBLE
			}
		}
	}
	
	fun setupWithMultiValueWidget(multiValueWidget: MultiValueWidget) {
		widget = multiValueWidget
		multiValueWidget.setEditorView(this)
		multiValueWidget.setOnAddItemListener { _: MultiValueWidget, _: Int -> updateVisibility() }
		multiValueWidget.setOnRemoveItemListener { _: MultiValueWidget, _: Int -> updateVisibility() }
		updateVisibility()
	}
	
}
