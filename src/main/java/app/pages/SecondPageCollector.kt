package app.pages

import app.pages.PagesHolder
import app.pages.PagesSource
import d0.i1_2

public class SecondPageCollector(
    private val holder: PagesSource,
    private val output: i1_2
) {
    /**
     * Throws ClassCastException unless holder is a PagesHolder; collects with index 1.
     */
    public suspend operator fun invoke() {
        val buffer = mutableListOf<Page>()
        (holder as PagesHolder).pages.collect(ListCollector(buffer, output, 1))
    }
}
