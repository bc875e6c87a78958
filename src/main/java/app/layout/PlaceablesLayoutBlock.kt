/*
 * Places each measured child by aligning its size inside the box held in widthSpec and heightSpec,
 * pairing placeables with measurables by index.
 */
package app.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref

class PlaceablesLayoutBlock(
    private val placeables: Array<Placeable>,
    private val measurables: List<Measurable>,
    private val scope: MeasureScope,
    private val widthSpec: Ref.IntRef,
    private val heightSpec: Ref.IntRef,
    private val alignment: Alignment
) {
    fun placeChildren(placementScope: Placeable.PlacementScope) {
        for ((index, placeable) in placeables.withIndex()) {
            // measurables must be at least as long as placeables, or this indexing throws.
            val measurable = measurables[index]
            val layoutDirection = scope.layoutDirection
            // The refs are read at placement time, so values set after construction are the ones
            // used.
            val width = widthSpec.element
            val height = heightSpec.element
            measurable.parentData
            val placeableSize = IntSize(placeable.width, placeable.height)
            val targetSize = IntSize(width, height)
            with(placementScope) {
                // Every child is aligned within the same target size and placed at zIndex 0.
                placeable.place(
                    alignment.align(placeableSize, targetSize, layoutDirection),
                    0.0f
                )
            }
        }
    }
}
