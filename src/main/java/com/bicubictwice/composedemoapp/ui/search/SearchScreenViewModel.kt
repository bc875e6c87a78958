/*
 * Holds the screen's paging flow: createPager replaces it with a Pager for the new query, whose
 * BooksPagingSource reads through one repository and cache shared by all queries. cachedIn keeps
 * loaded pages in viewModelScope for collectors to reuse.
 */
package com.bicubictwice.composedemoapp.ui.search

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.books.BookSearchDataSource
import app.books.repository.BooksCache
import app.books.repository.BooksRepository
import app.search.BooksPagingSource
import app.search.SearchItem
import kotlinx.coroutines.flow.Flow

class SearchScreenViewModel : ViewModel() {

    private val repository = BooksRepository(BookSearchDataSource(), BooksCache())

    /**
     * Null until createPager first runs.
     */
    val pager = mutableStateOf<Flow<PagingData<SearchItem>>?>(null)

    fun createPager(query: String) {
        // Pages of 5; the paging key is a page number, so the first load is one page as well.
        pager.value = Pager(PagingConfig(5, initialLoadSize = 5)) { BooksPagingSource(query, repository) }
            .flow
            .cachedIn(viewModelScope)
    }
}
