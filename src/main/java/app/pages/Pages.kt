package app.pages

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public interface PagesSource

public class PagesHolder(public val pages: Flow<Page>) : PagesSource

public class Page

// Keeps each page in [buffer] and hands the pages so far to [output] at [index].
public class ListCollector(
    private val buffer: MutableList<Page>,
    private val output: SnapshotStateList<Any?>,
    private val index: Int
) : FlowCollector<Page> {
    override suspend fun emit(value: Page) {
        buffer.add(value)
        output[index] = buffer.toList()
    }
}
