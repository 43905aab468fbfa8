/*
 * Builds a dialog around an inflated layout whose select widget is filled from the fragment
 * arguments. The widget is assigned in onCreateDialog, before either button can be tapped, because
 * the Save handler reads it.
 */
package ru.dalmenix.search2.activities.feeds.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.dialog.TaborAlertDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.SelectWidget

/**
 * Presents a list of selectable items passed in the arguments and preselects one. Save hands the
 * selected id to the activity when it is an OnThemeSelectedListener; both buttons close the dialog.
 */
class ThemeSelectDialogFragment : DialogFragment() {

    lateinit var selectWidget: SelectWidget

    interface OnThemeSelectedListener {
        fun onThemeSelected(themeId: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.fragment_theme_select_dialog, null)

        view.findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }

        view.findViewById<Button>(R.id.bwSave).setOnClickListener {
            (activity as? OnThemeSelectedListener)?.onThemeSelected(selectWidget.selectedId)
            dismiss()
        }
        selectWidget = view.findViewById<SelectWidget>(R.id.themeSelectWidget).apply {
            items = arguments?.getParcelableArrayList("ARG_ITEMS_TO_SELECT") ?: listOf()
            // The id from the arguments is used only while the widget's selection is zero, so a
            // selection the widget already holds is kept; a missing argument also yields zero.
            if (selectedId == 0) {
                selectedId = arguments?.getInt("ARG_SELECTED_ITEM_ID", 0) ?: 0
            }
        }

        return TaborAlertDialog(view.context).apply {
            setTitleText(getString(R.string.edit_post_theme_select_title))
            setBodyContent(view)
            setBodyPadding(null, null, 20, 20)
        }
    }
}
