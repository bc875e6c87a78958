/*
 * Returns one page of search results by growing a cache from the data source until it covers the
 * requested page, then reading that page's slice from the cache. A changed query or filters object
 * clears the cache first.
 */
package app.books.repository

import app.books.BookSearchDataSource
import java.util.LinkedList

class BooksRepository(
    private val googleBooksDataSourceApi: DataSourceApi,
    private val googleBooksCacheApi: CacheApi
) : BookRepository {

    @Volatile
    private var lastQuery: String = ""

    @Volatile
    private var lastParams: SearchParams? = null

    override suspend fun fetchBooks(
        query: String,
        filters: SearchParams,
        limit: Int,
        page: Int
    ): FetchResult {
        // A blank query, or a page or limit below 1, fails before the cache is touched.
        if (query.isBlank() || page < 1 || limit < 1) {
            return Failure(IllegalArgumentException())
        }
        val dataSource = googleBooksDataSourceApi as BookSearchDataSource
        val cache = googleBooksCacheApi as BooksCache

        // A new query or new filters invalidate everything cached so far
        if (lastQuery != query || lastParams !== filters) {
            // Filters are compared by identity, so an equal but new SearchParams still clears the
            // cache.
            cache.clear()
            lastQuery = query
            lastParams = filters
        }

        // For example, page 3 with limit 10 needs cache items 20 to 29, so targetSize is 30.
        val startIndex = (page - 1) * limit
        val targetSize = startIndex + limit

        while (cache.count() < targetSize) {
            // Each request starts at the current cache size and asks for limit clamped to between
            // 1 and PAGE_SIZE.
            when (val result = dataSource.fetchPage(query, filters, cache.count(), limit.coerceIn(1, PAGE_SIZE))) {
                is Failure -> return Failure(result.throwable)
                is Success -> {
                    val added = cache.add(result.value)
                    // The loop stops when the source runs dry or nothing is added, so the page can
                    // be shorter than limit or empty.
                    if (result.value.isEmpty() || added == 0) break
                }
            }
        }

        val pageBooks = LinkedList<Book>()
        for (offset in 0 until limit) {
            cache.get(startIndex + offset)?.let(pageBooks::add)
        }
        return Success(pageBooks)
    }

    companion object {
        private const val PAGE_SIZE = 40
    }
}
