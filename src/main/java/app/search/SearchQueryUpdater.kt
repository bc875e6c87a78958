/*
 * After a 250 ms pause, stores the trimmed query, clears the loading flag and has the view model
 * build a pager for that query.
 */
package app.search

import androidx.compose.runtime.MutableState
import com.bicubictwice.composedemoapp.ui.search.SearchScreenViewModel
import kotlinx.coroutines.delay

  class SearchQueryUpdater(
      private val query: String,
      private val viewModel: SearchScreenViewModel,
      private val loadingState: MutableState<Boolean>,
      private val queryState: MutableState<String>
  ) {
  suspend operator fun invoke() {
    // simple debouncer with delay
    delay(250L)
    loadingState.value = false
    queryState.value = query.trim()
    // Reads back queryState so the pager is built from the trimmed text.
    viewModel.createPager(queryState.value)
  }
  }
