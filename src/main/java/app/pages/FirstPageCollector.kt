/*
 * Collects the holder's pages flow into output through a ListCollector with a new empty buffer and
 * index 0; holder must be a PagesHolder.
 */
package app.pages

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.pages.PagesHolder
import app.pages.PagesSource

public class FirstPageCollector(
    private val holder: PagesSource,
    private val output: SnapshotStateList<Any?>
) {
    public suspend operator fun invoke() {
        val buffer = mutableListOf<Page>()
        (holder as PagesHolder).pages.collect(ListCollector(buffer, output, 0))
    }
}
