/*
 * After a 250 ms pause, resets the search screen by dropping the current pager, emptying the query
 * text and setting the loading flag to true.
 */
package app.search

import androidx.compose.runtime.MutableState
import com.bicubictwice.composedemoapp.ui.search.SearchScreenViewModel
import kotlinx.coroutines.delay

  class SearchClearer(
      private val viewModel: SearchScreenViewModel,
      private val queryState: MutableState<String>,
      private val loadingState: MutableState<Boolean>,
  ) {
  suspend operator fun invoke() {
    delay(250L)
    viewModel.pager.value = null
    queryState.value = ""
    loadingState.value = true
  }
  }
