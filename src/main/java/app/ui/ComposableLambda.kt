/*
 * Implements a four-argument function whose behaviour depends on kind, with captured supplying the
 * closed-over value. Kinds 0 and 1 take a Composer as the third argument and a change-flag integer
 * as the fourth. Each skips to the group end when the flags and the composer allow it. Otherwise
 * kind 0 calls the captured three-argument function and kind 1 renders the captured slot's
 * content. Any other kind resolves a typeface from the four font arguments through the resolver of
 * the captured FontState.
 */
package app.ui

import android.graphics.Typeface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import font.ImmutableResult
import font.Resolver
import kotlin.jvm.internal.Lambda
import text.FontState
import text.TypefaceTracker
import util.Helpers
import widget.Slot

/**
 * Four-argument lambda whose body is chosen by [kind]; [captured] holds the value it closes over.
 */
class ComposableLambda(
        @JvmField val kind: Int,
        @JvmField val captured: Any?
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as ItemScope
                val composer = p3 as Composer
                var changed = (p4 as Number).toInt()
                // When none of the 0xe bits are set, the scope's change status is merged in: 4 if
                // composer.changed(scope) reports a change, otherwise 2.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // Skipping happens only when the masked flags equal 130 and the composer is
                // skipping. In that case skipToGroupEnd replaces running the captured body, which
                // otherwise receives only the 0xe bits of the flags.
                if ((changed and 0x28b) == 130) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                (captured as Function3<Any?, Any?, Any?, Any?>).invoke(scope, composer, changed and 0xe)
                return Unit
            }
            1 -> {
                val composer = p3 as Composer
                if (((p4 as Number).toInt() and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                Helpers.renderContent((captured as Slot).content, null, composer, 0, 2)
                return Unit
            }
            else -> {
                val family = p1 as FontFamily
                val weight = p2 as FontWeight
                val style = p3 as FontStyle
                val synthesis = p4 as FontSynthesis
                val state = captured as FontState
                val result = (state.fontResolver as Resolver).resolve(family, weight, style, synthesis)
                val typeface: Typeface
                // Only results that are not ImmutableResult are tracked. An ImmutableResult's
                // value is returned without touching resolvedTypefaces.
                if (result !is ImmutableResult) {
                    // Remember the result in front of the previously resolved ones.
                    val previous = state.resolvedTypefaces
                    val tracker = TypefaceTracker()
                    tracker.result = result
                    tracker.next = previous
                    val value = (result as State<*>).value
                    tracker.value = value
                    state.resolvedTypefaces = tracker
                    typeface = value as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                return typeface
            }
        }
    }
}
