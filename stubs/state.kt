// Stand-in for a renamed piece of the Compose runtime, handing on to its mutableStateOf.
package state

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf

object States {
    fun mutableValueOf(value: Any?, policy: SnapshotMutationPolicy<Any?>) = mutableStateOf(value, policy)
}
