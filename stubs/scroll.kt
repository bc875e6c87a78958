// Stand-in for renamed pieces of Compose foundation's scrolling, handing on to its ScrollableState.
package scroll

import androidx.compose.foundation.gestures.ScrollableState
import gestures.ScrollPriority
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

interface Scrollable {
    suspend fun scroll(scrollPriority: ScrollPriority, block: Function2<Any?, Any?, Any?>)
    val canScrollForward: Boolean
    val canScrollBackward: Boolean
    val isScrollInProgress: Boolean
    fun dispatchRawDelta(delta: Float): Float
}

class DefaultScrollable(consume: (Float) -> Float) {
    private val state = ScrollableState(consume)

    val isScrollInProgress get() = state.isScrollInProgress

    fun dispatchRawDelta(delta: Float) = state.dispatchRawDelta(delta)

    // [block] is a suspending function of a scroll scope.
    suspend fun scroll(priority: ScrollPriority, block: Function2<Any?, Any?, Any?>) =
        state.scroll(priority) { suspendCoroutineUninterceptedOrReturn { block(this, it) } }
}
