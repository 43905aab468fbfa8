package app.velsavik.ui

import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel

/**
 * Dispatches the selection of a variant by its id.
 */
class VariantSelectAdapter(
    val onSelect: (VelsaVikViewModel.Action) -> Unit,
) : (IdNameData) -> Unit {

    override fun invoke(variant: IdNameData) {
        // Only the variant id is dispatched; its name is not used.
        onSelect(VelsaVikViewModel.Action.VariantSelected(variant.id))
    }
}
