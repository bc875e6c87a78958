/*
 * Shows the book search screen: SearchScreen keeps the typed text, a query and a loading flag in
 * remembered state, and hands them to helpers run on each edit and on Clear. The placeholder shows
 * while the loading flag is true, and the list shows whatever paging flow the view model's pager
 * holds. StackBox lays both of them out.
 */
package app.search

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import app.layout.PlaceablesLayoutBlock
import com.bicubictwice.composedemoapp.ui.search.SearchScreenViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    private val viewModel: SearchScreenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SearchScreen(viewModel) }
    }
}

@Composable
fun SearchScreen(viewModel: SearchScreenViewModel) {
    val textState = remember { mutableStateOf("") }
    val queryState = remember { mutableStateOf("") }
    val loadingState = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    // Keyed on the text, the effect restarts on every edit and cancels a run still going for the
    // previous text.
    LaunchedEffect(textState.value) { SearchQueryUpdater(textState.value, viewModel, loadingState, queryState)() }
    Column(Modifier.padding(8.dp)) {
        Row {
            BasicTextField(textState.value, { textState.value = it }, Modifier.weight(1f).border(1.dp, Color.Gray).padding(8.dp).testTag("query"))
            // Clearing runs in a coroutine tied to this composition, which is cancelled if
            // SearchScreen leaves it.
            BasicText("Clear", Modifier.clickable { scope.launch { SearchClearer(viewModel, queryState, loadingState)() } }.padding(8.dp))
        }
        StackBox(Alignment.Center, Modifier.fillMaxSize().testTag("box")) {
            if (loadingState.value) BasicText("Type to search")
            // Reading pager.value recomposes this box when a new flow is set; while it is null, no
            // list is drawn.
            viewModel.pager.value?.collectAsLazyPagingItems()?.let { books ->
                LazyColumn(Modifier.testTag("books")) {
                    // Reading books[index] tells the pager which item is shown, which is how the
                    // next page gets loaded; an item not loaded yet is null and draws nothing.
                    items(books.itemCount) { index ->
                        books[index]?.let {
                            Column(Modifier.padding(vertical = 8.dp)) {
                                BasicText(it.bookTitle)
                                BasicText(it.authors)
                                BasicText(it.categories)
                            }
                        }
                    }
                }
            }
        }
    }
}

// Stacks its children, each placed at [alignment] inside the box.
@Composable
fun StackBox(alignment: Alignment, modifier: Modifier, content: @Composable () -> Unit) =
    Layout(content, modifier) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }.toTypedArray()
        // Children were measured without minimums, so the box is as wide as its widest child but
        // never narrower than minWidth. For example, minWidth 0 with children 120 and 300 wide
        // gives 300, and no children give minWidth.
        val width = Ref.IntRef().apply { element = maxOf(constraints.minWidth, placeables.maxOfOrNull { it.width } ?: 0) }
        val height = Ref.IntRef().apply { element = maxOf(constraints.minHeight, placeables.maxOfOrNull { it.height } ?: 0) }
        layout(width.element, height.element) {
            PlaceablesLayoutBlock(placeables, measurables, this@Layout, width, height, alignment).placeChildren(this)
        }
    }
