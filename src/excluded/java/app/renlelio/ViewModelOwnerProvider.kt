/*
 * Adapts a view model producer into a function, casting its result to ViewModel.
 */
package app.renlelio

import androidx.lifecycle.ViewModel
import producers.ViewModelProducer

class ViewModelOwnerProvider(private val producer: ViewModelProducer) : Function0<ViewModel> {
    override fun invoke(): ViewModel = producer() as ViewModel
}
