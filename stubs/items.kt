// Stand-ins for renamed pieces of Compose's lazy layouts.
package items

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CompletableDeferred

class ItemAnimator

class PlacementState

class PrefetchHandle

class NearestRange {
    var lastIndex = -1
    val rangeState = mutableStateOf(IntRange.EMPTY)
}

class LayoutAwaiter {
    private val laidOut = CompletableDeferred<Unit>()

    fun onLaidOut() = laidOut.complete(Unit)

    suspend fun awaitFirstLayout() = laidOut.await()
}
