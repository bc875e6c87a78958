/*
 * Holds a lazy list's position state and the pair that saves and restores it. SaveState writes a
 * LazyListState as a list of the first visible index, then the scroll offset, and RestoreState
 * builds a new LazyListState from that same order.
 */
package app.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.SaverScope
import items.NearestRange

/**
 * Index and offset live in snapshot int states, so composition that reads them updates when the
 * position moves.
 */
class ScrollPosition(index: Int, offset: Int) {
    val indexState = mutableIntStateOf(index)
    val scrollOffsetState = mutableIntStateOf(offset)
    var lastKey: Any? = null
    val nearestRange = NearestRange()
}

// Where an item's key stands now; -1 for a key the list no longer holds.
fun interface ItemProvider {
    fun getIndex(key: Any): Int
}

interface ItemScope

interface ListLayoutInfo

class EmptyLayoutInfo : ListLayoutInfo {
    companion object {
        @JvmField val INSTANCE = EmptyLayoutInfo()
    }
}

class ListScrollScope(state: LazyListState)

class NestedScrollHandler(state: LazyListState)

class BeyondBoundsInfo

class SaveState : (SaverScope, Any?) -> Any? {
    override fun invoke(scope: SaverScope, state: Any?): Any =
        (state as LazyListState).let { listOf(it.layoutState.indexState.intValue, it.firstVisibleItemScrollOffset) }

    companion object {
        @JvmField val INSTANCE = SaveState()
    }
}

class RestoreState : (Any) -> Any? {
    override fun invoke(saved: Any): Any = (saved as List<*>).let { LazyListState(it[0] as Int, it[1] as Int) }

    companion object {
        @JvmField val INSTANCE = RestoreState()
    }
}
