// Stand-in for renamed pieces of Compose's font resolution, handing on to the real one.
package font

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

class ImmutableResult(val value: Any)

// A typeface already loaded comes back as an ImmutableResult, one still loading as Compose's State.
open class Resolver(private val resolver: FontFamily.Resolver) {
    open fun resolve(family: FontFamily, weight: FontWeight, style: FontStyle, synthesis: FontSynthesis): Any =
        resolver.resolve(family, weight, style, synthesis).let { if (it.javaClass.simpleName == "Immutable") ImmutableResult(it.value) else it }
}
