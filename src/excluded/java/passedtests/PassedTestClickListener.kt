/*
 * On each click, passes the id of the currently bound test, which may be null, to the callback.
 */
package passedtests

import android.view.View

class PassedTestClickListener(
    val callback: (Long?) -> Unit,
    val holder: PassedTestViewHolder,
) : View.OnClickListener {

    override fun onClick(view: View) {
        callback(holder.passedTest.testId)
    }
}
