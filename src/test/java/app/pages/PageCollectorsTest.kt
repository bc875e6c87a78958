package app.pages

import d0.i1_2
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PageCollectorsTest {

    @Test
    fun eachCollectorHandsThePagesToItsIndex() = runBlocking {
        val pages = listOf(Page(), Page())
        val holder = PagesHolder(flowOf(*pages.toTypedArray()))
        val output = i1_2(3)
        SecondPageCollector(holder, output)()
        assertEquals(listOf(null, pages, null), output)
        FirstPageCollector(holder, output)()
        ThirdPageCollector(holder, output)()
        assertEquals(listOf(pages, pages, pages), output)
    }

    @Test(expected = ClassCastException::class)
    fun aSourceThatHoldsNoPagesFails() = runBlocking {
        FirstPageCollector(object : PagesSource {}, i1_2(3))()
    }
}
