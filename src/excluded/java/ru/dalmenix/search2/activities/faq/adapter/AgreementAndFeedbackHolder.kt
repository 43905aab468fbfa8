/*
 * Inflates the FAQ feedback row and connects six text links to the matching SectionsCallback
 * methods. Each click goes straight from its TextView to the callback. The holder keeps no
 * per-position data and has no bind method, so all wiring happens once, when the holder is built.
 * If no callback is given, no listeners are set and the links do nothing when tapped.
 */
package ru.dalmenix.search2.activities.faq.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R

@StabilityInferred(parameters = 0)
class AgreementAndFeedbackHolder(
    parent: ViewGroup,
    sectionsCallback: FaqAdapter.SectionsCallback?
) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
                R.layout.item_faq_feedback,
                parent,
                false
        )
) {

    /**
     * Each view is looked up once per holder, so reusing the row never repeats these searches.
     */
    private val tvOpenRules: TextView = itemView.findViewById(R.id.tvOpenRules)
    private val tvAgreement: TextView = itemView.findViewById(R.id.tvAgreement)
    private val tvAbout: TextView = itemView.findViewById(R.id.tvAbout)
    private val tvWriteToModerator: TextView = itemView.findViewById(R.id.tvWriteToModerator)
    private val tvPrivacyPolicy: TextView = itemView.findViewById(R.id.tvPrivacyPolicy)
    private val tvChildSafety: TextView = itemView.findViewById(R.id.tvChildSafety)

    init {
        // If sectionsCallback is null, the whole block is skipped. Inside apply, the bare calls go
        // to the callback, so each lambda calls the callback that was passed in at construction.
        sectionsCallback?.apply {
            tvOpenRules.setOnClickListener { onRulesClick() }
            tvAgreement.setOnClickListener { onAgreementClick() }
            tvAbout.setOnClickListener { onAboutClick() }
            tvWriteToModerator.setOnClickListener { onWriteToModeratorClick() }
            tvPrivacyPolicy.setOnClickListener { onPrivacyPolicyClick() }
            tvChildSafety.setOnClickListener { onChildSafetyClick() }
        }
    }
}
