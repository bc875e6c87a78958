/*
 * Serves book search results to the Paging library one page at a time: each load fetches matches
 * for the fixed query from GoogleBooksRepositoryApi, maps every BasicBookInfo to a SearchItem, and
 * links pages by integer keys that start at 1 and step by one.
 */
package app.search

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.books.repository.BasicBookInfo
import app.books.repository.Error
import app.books.repository.GoogleBooksRepositoryApi
import app.books.repository.SearchType
import app.books.repository.Success

  class BooksPagingSource(
    private val query: String,
    private val googleBooksRepositoryApi: GoogleBooksRepositoryApi
  ) : PagingSource<Int, SearchItem>() {

  private val searchType = SearchType.FULL

  /**
   * Gives the key of the page nearest the anchor: a page with prevKey 2 yields 3, and the first
   * page has no prevKey, so its nextKey of 2 minus 1 yields 1.
   */
  override fun getRefreshKey(state: PagingState<Int, SearchItem>): Int? =
    state.anchorPosition?.let { state.closestPageToPosition(it) }?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchItem> {
    Log.d(javaClass.simpleName, "load: key=${params.key}, loadSize=${params.loadSize}")
    val startIndex = params.key ?: 1
    val response = googleBooksRepositoryApi.fetchBooks(query, searchType, params.loadSize, startIndex)
    return when (response) {
      is Error                                    -> LoadResult.Error(response.throwable)
      is Success<List<BasicBookInfo>> -> {
        val searchItems = response.value.map {
          SearchItem(
            bookTitle = it.bookTitle,
            authors = it.authors.joinToString("\n"),
            categories = listOf(
              it.description.ifBlank { "" },
              it.bookCategories.uppercase(),
              if (it.pageCount == 0) "" else "${it.pageCount} p."
            ).filter { item -> item.isNotBlank() }
              .joinToString(", "),
            coverImageUrl = it.coverImageUrl,
            id = it.id
          )
        }
        LoadResult.Page(
          data = searchItems,
          prevKey = if (startIndex > 1) startIndex - 1 else null,
          nextKey = if (response.value.isEmpty()) null else startIndex + 1
        )
      }
    }
  }
  }
