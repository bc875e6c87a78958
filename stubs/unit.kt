// Stand-ins for renamed pieces of Compose ui, handing on to its Density.
package unit

import androidx.compose.ui.unit.Density

typealias Scale = Density

class SimpleScale(override val density: Float, override val fontScale: Float) : Scale
