package app.ui

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.layout.Remeasurement
import androidx.compose.ui.unit.Density
import callbacks.ScrollCallback
import collections.PinnedList
import items.ItemAnimator
import items.LayoutAwaiter
import items.PlacementState
import items.PrefetchHandle
import layout.LayoutUtils
import shared.CompanionHolder
import util.Helpers

/**
 * Scroll state of a lazy list, created with the initial first visible item index and scroll offset.
 */
class LazyListState(
        firstVisibleItemIndex: Int,
        firstVisibleItemScrollOffset: Int
) : ScrollableState {

    @JvmField
    var pendingScrollDelta: Float = 0f

    @JvmField
    var awaitLayoutModifierState: PrefetchHandle? = null

    @JvmField
    var remeasureNeeded: Boolean = false

    @JvmField
    var remeasurement: Remeasurement? = null

    /**
     * The holder class for the current scroll position.
     */
    @JvmField
    val layoutState = ScrollPosition(firstVisibleItemIndex, firstVisibleItemScrollOffset)

    @JvmField
    val scrollScope = ListScrollScope(this)

    @JvmField
    val layoutInfoState = mutableStateOf<ListLayoutInfo>(EmptyLayoutInfo.INSTANCE, structuralEqualityPolicy())

    @JvmField
    val interactionSource = MutableInteractionSource()

    @JvmField
    var density: Density = Density(1f, 1f)

    @JvmField
    val scrollableState = ScrollableState(ScrollCallback(8, this))

    @JvmField
    val enabled = true

    @JvmField
    var lastKnownIndex = -1

    @JvmField
    val nestedScrollConnection = NestedScrollHandler(this)

    /**
     * Awaited before every scroll so that scrolling starts only once a layout is available.
     */
    @JvmField
    val awaitLayoutModifier = LayoutAwaiter()

    @JvmField
    val beyondBoundsState = BeyondBoundsInfo()

    @JvmField
    val pinnedItems = PinnedList(5)

    @JvmField
    var constraints: Long = Helpers.constraints(0, 0, 15)

    @JvmField
    val itemAnimator = ItemAnimator()

    @JvmField
    val canScrollForwardState = mutableStateOf(false, structuralEqualityPolicy())

    @JvmField
    val canScrollBackwardState = mutableStateOf(false, structuralEqualityPolicy())

    @JvmField
    val animationState = PlacementState()

    override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
        // Scrolling is delegated only after the first layout arrives, so a scroll requested
        // earlier suspends here instead of running against an empty layout.
        awaitLayoutModifier.awaitFirstLayout()
        scrollableState.scroll(scrollPriority, block)
    }

    override val canScrollForward: Boolean
        get() = canScrollForwardState.value

    override fun dispatchRawDelta(delta: Float): Float {
        return scrollableState.dispatchRawDelta(delta)
    }

    override val canScrollBackward: Boolean
        get() = canScrollBackwardState.value

    /**
     * Whether this list is currently scrolling by gesture, fling or programmatically or not.
     */
    override val isScrollInProgress: Boolean
        get() = scrollableState.isScrollInProgress

    /**
     * The scroll offset of the first visible item.
     */
    val firstVisibleItemScrollOffset: Int
        get() = layoutState.scrollOffsetState.intValue

    /**
     * Layout information from the latest measure pass.
     */
    val layoutInfo: ListLayoutInfo
        get() = layoutInfoState.value

    /**
     * Looks up where the last known first item moved to and updates the stored index when it changed.
     */
    fun updateFirstVisibleIndex(itemProvider: ItemProvider, value: Int): Int {
        val position = layoutState
        val normalizedIndex = LayoutUtils.findIndexByKey(itemProvider, position.lastKey, value)
        // The stored index is written only when the key lookup places the last known first item at
        // a different index, so an unchanged list causes no state write.
        if (value != normalizedIndex) {
            position.indexState.intValue = normalizedIndex
            val nearestRange = position.nearestRange
            // The nearby range is rebuilt only when the index differs from the one it was last
            // built for, which keeps repeated calls with the same index cheap.
            if (normalizedIndex != nearestRange.lastIndex) {
                nearestRange.lastIndex = normalizedIndex
                // Window of items around the index, aligned to blocks of 30.
                val blockStart = normalizedIndex / 30 * 30
                val range = Math.max(blockStart - 100, 0) until blockStart + 130
                nearestRange.rangeState.value = range
            }
        }
        // The result is the index after the key lookup, which may differ from the passed value.
        return normalizedIndex
    }

    companion object {
        @JvmField
        val DefaultPadding = CompanionHolder(8, 0)

        @JvmField
        val DefaultSaver = Saver(SaveState.INSTANCE, RestoreState.INSTANCE)
    }
}
