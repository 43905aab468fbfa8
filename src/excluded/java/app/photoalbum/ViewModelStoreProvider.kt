/*
 * Returns whatever the wrapped ActionLambda yields, cast to x1_2.
 */
package app.photoalbum

import androidx.lifecycle.x1_2
import app.sympathy3.ActionLambda

class ViewModelStoreProvider(
    private val provider: ActionLambda
) : () -> x1_2 {

    override fun invoke(): x1_2 {
        return provider.invoke() as x1_2
    }
}
