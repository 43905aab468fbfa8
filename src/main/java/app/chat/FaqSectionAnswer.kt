/*
 * Renders one FAQ answer as a column. First comes the answer body as HTML, whose link taps open
 * the URL through the fragment's view. Then, when the shared section data has showSupport set, a
 * contact-support text and a button that hand this section's id to the pager navigator. A divider
 * always closes the block.
 */
package app.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.support2.Answer
import app.support2.Section
import app.textview.HtmlFromStringExample5
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.OutlinedButton
import ru.dalmenix.search2.core_ui.components.StockDivider
import resources.R

internal class FaqSectionAnswer(
  private val answer: Answer,
  private val fragment: SupportFaqComponents,
  private val state: MutableState<Section.Data?>,
  private val section: Section,
) {
  /**
   * Declared as an extension on AnimatedVisibilityScope, so it can only be called from inside an
   * AnimatedVisibility content block.
   */
  @Composable
  fun AnimatedVisibilityScope.renderAnswer() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      // Link taps in the HTML body go to updateQuery, which opens the tapped URL rather than
      // changing any query.
      HtmlFromStringExample5(answer.body,
          modifier = Modifier.padding(horizontal = 14.dp).padding(bottom = 12.dp),
          linkColor = MaterialTheme.colors.primary,
          style = fragment.view.supportStyles.answerTextStyle,
          onLinkClick = { updateQuery(fragment, it) })
      Spacer(modifier = Modifier.height(16.dp))
      // Reading state.value during composition ties this block to the state, so a later change to
      // showSupport adds or removes the support part on recomposition.
      val data = this@FaqSectionAnswer.state.value

      // A null data value counts as false, so the support text and button stay hidden until data
      // is present with showSupport true.
      if (data?.showSupport ?: false) {
        Text(stringResource(R.string.search_faq_contact_support),
            fontSize = 14.sp, style = fragment.view.supportStyles.answerTextStyle)
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.faq_create_ticket_btn),
            size = ComponentSize.L,
            onClick = { openFaqItem(fragment, section) }
            )
        Spacer(modifier = Modifier.height(16.dp))
      }
      StockDivider()
    }

  }


  companion object {
    private fun updateQuery(fragment: SupportFaqComponents, it: String) {
      fragment.view.openUrl(it)
    }

    private fun openFaqItem(fragment: SupportFaqComponents, section: Section) {
      // The button only sets this section's id on the pager navigator.
      fragment.view.viewModel.pagerNavigator.setSectionId(section.id)
    }
  }
}
