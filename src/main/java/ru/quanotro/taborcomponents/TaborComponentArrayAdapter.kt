/*
 * ArrayAdapter that shows each string in the text1 view of tabor_component_simple_list_item_1.
 */
package ru.quanotro.taborcomponents

import android.content.Context
import android.widget.ArrayAdapter

class TaborComponentArrayAdapter(context: Context, array: Array<String>) :
		ArrayAdapter<String>(context, R.layout.tabor_component_simple_list_item_1, android.R.id.text1, array)
