/*
 * Resumes login after a behavior-proof request: on failure it submits with a null proof, and on
 * success it submits the command's behavior digest, or null when that digest is blank.
 */
package authorization

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.behavior.BehaviorProofsCommand

internal class ProofCallback(
    private val submitWithProof: (proofToken: String?) -> Unit,
    private val command: BehaviorProofsCommand,
) : CoreTaborClient.DefaultCallback() {
    override fun onFailure(error: TaborError) {
        submitWithProof(null)
    }

    override fun onSuccess() {
      val digest = command.behaviorDigest
      val safeDigest = if (digest.isBlank()) null else digest
      submitWithProof(safeDigest)
    }
}
