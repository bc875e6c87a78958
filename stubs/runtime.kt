// Stand-in for renamed pieces of the Compose runtime, handing on to the real one.
package runtime

import androidx.compose.runtime.Composer

interface ComposeContext

class ComposeContextImpl(private val composer: Composer) : ComposeContext {
    fun changed(value: Any?) = composer.changed(value)
    val isSkipping get() = composer.skipping
    fun skipToGroupEnd() = composer.skipToGroupEnd()
}
