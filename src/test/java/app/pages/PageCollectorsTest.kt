/*
 * Checks that every page collector writes the holder's pages into its own slot of the output list,
 * with the second one writing into index 1. It also checks that a source other than a PagesHolder
 * fails with ClassCastException.
 */
package app.pages

import androidx.compose.runtime.mutableStateListOf
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PageCollectorsTest {

    @Test
    fun eachCollectorHandsThePagesToItsIndex() = runBlocking {
        val pages = listOf(Page(), Page())
        val holder = PagesHolder(flowOf(*pages.toTypedArray()))
        val output = mutableStateListOf<Any?>(null, null, null)
        SecondPageCollector(holder, output)()
        assertEquals(listOf(null, pages, null), output)
        FirstPageCollector(holder, output)()
        ThirdPageCollector(holder, output)()
        assertEquals(listOf(pages, pages, pages), output)
    }

    @Test(expected = ClassCastException::class)
    fun aSourceThatHoldsNoPagesFails() = runBlocking {
        FirstPageCollector(object : PagesSource {}, mutableStateListOf())()
    }
}
