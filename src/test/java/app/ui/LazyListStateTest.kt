/*
 * Checks LazyListState without a real layout: scrolling waits for the first layout, and raw deltas
 * are taken only in a direction the list can scroll. It also checks that the first visible index
 * follows its item's key and that the default saver round-trips index and offset.
 */
package app.ui

import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.layout.Remeasurement
import kotlinx.coroutines.*
import org.junit.Assert.assertEquals
import org.junit.Test

class LazyListStateTest {

    private val state = LazyListState(3, 42)

    @Test
    fun scrollWaitsForTheFirstLayout() = runBlocking {
        state.canScrollForwardState.value = true
        val seen = mutableListOf<Any>()
        val scrolling = launch {
            state.scroll(MutatePriority.Default) { seen.addAll(listOf(state.isScrollInProgress, scrollBy(-3f))) }
        }
        // One yield lets the scroll start and suspend on the first-layout wait, so nothing is
        // recorded yet.
        yield()
        assertEquals(listOf<Any>(), seen)
        state.awaitLayoutModifier.onLaidOut()
        scrolling.join()
        assertEquals(listOf(true, -3f, false), seen + state.isScrollInProgress)
    }

    @Test
    fun deltasAreTakenOnlyWhereTheListCanScroll() {
        var remeasured = 0
        state.remeasurement = object : Remeasurement {
            override fun forceRemeasure() { remeasured++ }
        }
        assertEquals(0f, state.dispatchRawDelta(-5f))
        state.canScrollForwardState.value = true
        // Only forward scrolling is allowed: -5 is taken, and +5 is refused with 0.
        assertEquals(listOf(-5f, 0f), listOf(state.dispatchRawDelta(-5f), state.dispatchRawDelta(5f)))
        state.canScrollBackwardState.value = true
        assertEquals(2f, state.dispatchRawDelta(2f))
        // The pending delta sums what was taken, -5 + 2 = -3, with one forced remeasure per taken
        // delta.
        assertEquals(-3f to 2, state.pendingScrollDelta to remeasured)
    }

    @Test
    fun theIndexFollowsTheFirstItemsKey() {
        state.layoutState.lastKey = "k"
        val range = state.layoutState.nearestRange
        // The key is still at 3, so the index and the nearest range stay as they were.
        assertEquals(3, state.updateFirstVisibleIndex({ if (it == "k") 3 else -1 }, 3))
        assertEquals(-1 to IntRange.EMPTY, range.lastIndex to range.rangeState.value)
        assertEquals(200, state.updateFirstVisibleIndex({ if (it == "k") 200 else -1 }, 3))
        assertEquals(200 to (80 until 310), state.layoutState.indexState.intValue to range.rangeState.value)
    }

    @Test
    fun defaultSaverRestoresIndexAndOffset() {
        val saver = LazyListState.DefaultSaver
        val restored = saver.restore(with(saver) { SaverScope { true }.save(state) }!!) as LazyListState
        assertEquals(3 to 42, restored.layoutState.indexState.intValue to restored.firstVisibleItemScrollOffset)
    }
}
