/*
 * Runs the search chain against the loopback books server, started once for the class. It covers
 * the data source's raw search, the repository's paged fetch, and the paging source's pages and
 * keys, all with the FULL filter.
 */
package app.books

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadParams.Append
import androidx.paging.PagingSource.LoadParams.Refresh
import androidx.paging.PagingSource.LoadResult
import app.books.repository.*
import app.search.*
import data.SearchFilter.FULL
import googlebooks.GoogleBooksServer
import kotlinx.coroutines.runBlocking
import model.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookChainTest {

    private val dataSource = BookSearchDataSource()
    /**
     * JUnit builds a new instance per test, so each test starts with an empty cache.
     */
    private val repository = BooksRepository(dataSource, BooksCache())

    @Test
    fun searchBooksMapsVolumesOrGivesError() = runBlocking {
        // startIndex 5 skips five of the six matches, leaving only a7; the uppercase query still
        // matches because the server lowercases it.
        val books = (dataSource.searchBooks("AUSTEN", FULL, 5, 10) as SuccessResult).books
        assertEquals(listOf("a7" to listOf("Jane Austen")), books.map { it.id to it.authors })
        assertTrue(dataSource.searchBooks(" ", FULL, 0, 10) is ErrorResult)
        assertTrue(dataSource.fetchPage(" ", FULL, 0, 10) is Failure)
    }

    @Test
    fun fetchBooksGivesPagesAndRefetchesForANewQuery() = runBlocking {
        suspend fun titles(query: String, limit: Int, page: Int) = (repository.fetchBooks(query, FULL, limit, page) as Success).value.map { it.bookTitle }
        // Pages count from 1, so limit 2 and page 2 give the third and fourth matches.
        assertEquals(listOf("Emma", "Mansfield Park"), titles("austen", 2, 2))
        // The same repository, asked for emma, gives only Emma and none of the austen books
        // already cached.
        assertEquals(listOf("Emma"), titles("emma", 2, 1))
        for ((query, limit, page) in listOf(Triple(" ", 2, 1), Triple("emma", 0, 1), Triple("emma", 2, 0))) {
            assertTrue(repository.fetchBooks(query, FULL, limit, page) is Failure)
        }
    }

    @Test
    fun pagingSourceLoadsPagesUntilTheEnd() = runBlocking {
        val pages = listOf<LoadParams<Int>>(Refresh(null, 5, false), Append(2, 5, false), Append(3, 5, false))
            .map { BooksPagingSource("austen", repository).load(it) as LoadResult.Page }
        assertEquals(SearchItem("Pride and Prejudice", "Jane Austen", "FICTION, 432 p.", "", "a1"), pages[0].data[0])
        assertEquals("A novella in letters, FICTION, 80 p.", pages[1].data.last().categories)
        // Keys are page numbers; the empty third page, after 5 + 1 books, ends paging with a null
        // next key.
        assertEquals(listOf(null to 2, 1 to 3, 2 to null), pages.map { it.prevKey to it.nextKey })
        assertEquals(listOf(5, 1, 0), pages.map { it.data.size })
        assertTrue(BooksPagingSource(" ", repository).load(Refresh(null, 5, false)) is LoadResult.Error)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = GoogleBooksServer.start()
    }
}
