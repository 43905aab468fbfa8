package app.chat

import androidx.compose.runtime.MutableState
import app.search.SectionPager
import app.support2.Section

// Publishes the sections of every received page into the given state.
internal class TicketsStateCollector(
  private val state: MutableState<List<Section>>
) : suspend (SectionPager.PageResult) -> Unit {
  /**
   * Runs once per received page; only result.element is used, other page fields are not read.
   */
  override suspend fun invoke(result: SectionPager.PageResult) {
    SupportFaqComponents.assignSections(this.state, result.element)
  }
}
