/*
 * Shows a plain text comment item in a selectable TextView whose text-selection menu uses custom
 * icons, a custom title and a toast after copying. The selection callback is installed once per
 * holder, and bind only swaps the text.
 */
package app.feed.viewholders

import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import feed.comments.CommentsAdapter
import resources.Drawables
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds3

class TextHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemText, parent, false)
) {
    private val textView = itemView.findViewById<TextView>(ResourceIds3.text)

    init {
        textView.customSelectionActionModeCallback = object: ActionMode.Callback{
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                mode?.setTitle(ResourceIds.selectionTitle)
                // Returning true lets the selection action mode start; false would cancel it.
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // findItem returns null when the platform menu lacks the item, and the safe calls
                // then skip the icon change.
                menu?.findItem(android.R.id.selectAll)?.setIcon(Drawables.selectAllIcon)
                menu?.findItem(android.R.id.copy)?.setIcon(Drawables.copyIcon)
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                when(item?.itemId){
                    android.R.id.copy -> {
                        // The toast only adds feedback and does not copy anything itself.
                        Toast.makeText(itemView.context, ResourceIds.textCopied, Toast.LENGTH_SHORT).show()
                    }
                }
                // Returning false leaves each item, copy included, to the TextView's own handling,
                // so the text is still copied.
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
    }

    fun bind(textData: CommentsAdapter.TextItem){
        textView.text = textData.text
    }
}
