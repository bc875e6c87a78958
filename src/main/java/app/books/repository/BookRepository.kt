/*
 * Defines the book-fetching contract: fetchBooks answers with the sealed Result, either a Success
 * holding BasicBookInfo items or an Error wrapping the throwable. BooksCache keeps fetched books
 * in insertion order, unique by id, so they can be read back by position.
 */
package app.books.repository

import data.BookDataSource
import data.SearchFilter

typealias DataSourceApi = BookDataSource

typealias GoogleBooksRepositoryApi = BookRepository

typealias SearchParams = SearchFilter

typealias SearchType = SearchFilter

typealias Book = BasicBookInfo

/**
 * Failure is this package's Error result class, not kotlin.Error.
 */
typealias Failure = Error

typealias FetchResult = Result<List<Book>>

interface BookRepository {
    suspend fun fetchBooks(query: String, filters: SearchParams, limit: Int, page: Int): FetchResult
}

sealed class Result<out T>

data class Success<T>(val value: T) : Result<T>()

data class Error(val throwable: Throwable) : Result<Nothing>()

data class BasicBookInfo(
    val id: String,
    val bookTitle: String,
    val authors: List<String>,
    val description: String,
    val bookCategories: String,
    val pageCount: Int,
    val coverImageUrl: String
)

interface CacheApi

class BooksCache : CacheApi {

    private val books = ArrayList<Book>()

    fun count() = books.size

    // A book whose id is already held is skipped; the result counts the new ones.
    fun add(newBooks: List<Book>) = newBooks.count { book -> books.none { it.id == book.id } && books.add(book) }

    /**
     * An index outside 0 until count() gives null instead of throwing.
     */
    fun get(index: Int) = books.getOrNull(index)

    fun clear() = books.clear()
}
