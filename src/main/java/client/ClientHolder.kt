package client

import app.state.StateFlowFactory
import app.state.B_2

class ClientHolder(private val coreTaborClient: Any) {

    /**
     * State starts as null until a value is set.
     */
    private val state: B_2<Any?> = StateFlowFactory.create(null)

}
