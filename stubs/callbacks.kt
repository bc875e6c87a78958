// Stand-in for a renamed Compose lambda; kind 8 is a lazy list's scroll consumer.
package callbacks

import app.ui.LazyListState

class ScrollCallback(private val kind: Int, private val state: LazyListState) : (Float) -> Float {
    override fun invoke(delta: Float): Float {
        // A negative delta scrolls forward; a direction the list can't scroll takes nothing.
        if (delta < 0 && !state.canScrollForward || delta > 0 && !state.canScrollBackward) return 0f
        state.pendingScrollDelta += delta
        state.remeasurement?.forceRemeasure()
        return delta
    }
}
