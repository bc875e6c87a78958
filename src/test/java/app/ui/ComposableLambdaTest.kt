/*
 * Exercises ComposableLambda by kind. Kinds 0 and 1 run content wrapped as a plain lambda or a
 * Slot and skip on a recomposition with nothing changed. Kind 2 resolves a typeface through a
 * FontState's resolver and keeps a still-loading result in front of those tracked before.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.*
import androidx.compose.ui.text.font.*
import androidx.compose.ui.text.font.FontWeight.Companion.Bold
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import font.*
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import text.FontState
import text.TypefaceTracker
import widget.Slot

@RunWith(RobolectricTestRunner::class)
class ComposableLambdaTest {

    private val calls = mutableListOf<Any?>()
    private val scope = object : ItemScope {}

    @Composable
    @NonSkippableComposable
    private fun Child(kind: Int, captured: Any, flags: Int) {
        ComposableLambda(kind, captured)(scope, null, currentComposer, flags)
    }

    @Test
    fun contentRunsUnlessTheComposerSkips() {
        lateinit var parent: RecomposeScope
        // The content emits no nodes, so the applier has nothing to do.
        val composition = ControlledComposition(object : AbstractApplier<Unit>(Unit) {
            override fun insertTopDown(index: Int, instance: Unit) {}
            override fun insertBottomUp(index: Int, instance: Unit) {}
            override fun remove(index: Int, count: Int) {}
            override fun move(from: Int, to: Int, count: Int) {}
            override fun onClear() {}
        }, Recomposer(EmptyCoroutineContext))
        composition.setContent {
            parent = currentRecomposeScope
            calls += "parent"
            Child(0, { s: Any?, _: Any?, flags: Any? -> calls.addAll(listOf(s, flags)) }, 0x80)
            Child(1, Slot { arg, _, flags -> calls.addAll(listOf(arg, flags)) }, 2)
        }
        // The plain lambda gets the scope and 4, and the Slot content gets null and 0, not the
        // flags Child passed.
        assertEquals(listOf("parent", scope, 4, null, 0), calls)
        // Recomposed with nothing changed, both children skip.
        parent.invalidate()
        composition.recompose()
        assertEquals(listOf("parent", scope, 4, null, 0, "parent"), calls)
    }

    @Test
    fun otherKindsResolveATypefaceAndTrackOneStillLoading() {
        val compose = createFontFamilyResolver(getApplicationContext<Context>())
        val typeface = compose.resolve(FontFamily.Default, Bold).value
        // A mutable State is not the stub's Immutable result, so a resolver returning it stands
        // for a typeface still loading.
        val loading = mutableStateOf(typeface)
        fun tracked(resolver: Resolver) = FontState(resolver, "earlier").also {
            assertEquals(typeface, ComposableLambda(2, it)(FontFamily.Default, Bold, FontStyle.Normal, FontSynthesis.All))
        }.resolvedTypefaces
        // An already loaded result is not tracked, so the earlier value stays.
        assertEquals("earlier", tracked(Resolver(compose)))
        val tracker = tracked(object : Resolver(compose) {
            override fun resolve(family: FontFamily, weight: FontWeight, style: FontStyle, synthesis: FontSynthesis) = loading
        }) as TypefaceTracker
        assertEquals(listOf(loading, "earlier", typeface), listOf(tracker.result, tracker.next, tracker.value))
    }
}
