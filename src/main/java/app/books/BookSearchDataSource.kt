/*
 * Runs a volume search through a lazily created service client and maps each returned item into an
 * app model, using empty strings, an empty list or zero for any missing field. Both methods send
 * the same query, filter value, start index and page size. searchBooks wraps Book entries in
 * SuccessResult or ErrorResult, and fetchPage wraps BasicBookInfo entries in Success or Failure.
 * An Exception from the call or the mapping is logged and returned instead of thrown.
 */
package app.books

import android.util.Log
import app.books.repository.BasicBookInfo
import app.books.repository.Failure
import app.books.repository.FetchResult
import app.books.repository.SearchParams
import app.books.repository.Success

import com.bicubictwice.composedemoapp.data.source.impl.retrofit.GoogleBooksService

import data.BookDataSource
import data.SearchFilter
import model.Book
import model.ErrorResult
import model.SuccessResult
import util.Helpers

class BookSearchDataSource : BookDataSource {

    /**
     * Created on the first search, so constructing this data source does no client setup.
     */
    private val service by lazy {
        GoogleBooksService.create()
    }

    override suspend fun searchBooks(query: String, filter: SearchFilter, startIndex: Int, maxResults: Int): Any =
        try {

            val response = service.findVolumes(query, filter.value, startIndex, maxResults)
            // Logs the page size against the total count; either one prints null when the response
            // or its items are null.
            Log.d(Helpers.tag(this), "response: ${response?.items?.size} / ${response?.totalItems}")

            // A null response or null item list maps to an empty list, so a success never carries
            // null.
            SuccessResult(
                response?.items
                    ?.map { item ->
                        Book(
                            id = item.id ?: "",
                            title = item.volumeInfo?.title ?: "",
                            subtitle = item.volumeInfo?.subtitle ?: "",
                            authors = item.volumeInfo?.authors ?: emptyList(),
                            publishedDate = item.volumeInfo?.publishedDate ?: "",
                            pageCount = item.volumeInfo?.pageCount ?: 0,
                            language = item.volumeInfo?.language ?: "",
                            smallThumbnail = item.volumeInfo?.imageLinks?.smallThumbnail ?: "",
                            thumbnail = item.volumeInfo?.imageLinks?.thumbnail ?: "",
                            infoLink = item.volumeInfo?.infoLink ?: ""
                        )
                    }
                    .orEmpty()
            )

        } catch(e: Exception) {
            Log.e(Helpers.tag(this), e.stackTraceToString())
            // The exception becomes the result, so callers check the result type instead of
            // catching.
            ErrorResult(e)
        }

    suspend fun fetchPage(query: String, filters: SearchParams, startIndex: Int, maxResults: Int): FetchResult =
        try {
            val response = service.findVolumes(query, filters.value, startIndex, maxResults)
            // Categories are flattened to one comma-separated string, so [Fiction, Drama] becomes
            // "Fiction, Drama", and null categories give an empty string.
            Success(
                response?.items
                    ?.map { item ->
                        BasicBookInfo(
                            id = item.id ?: "",
                            bookTitle = item.volumeInfo?.title ?: "",
                            authors = item.volumeInfo?.authors ?: emptyList(),
                            description = item.volumeInfo?.description ?: "",
                            bookCategories = item.volumeInfo?.categories.orEmpty().joinToString(", "),
                            pageCount = item.volumeInfo?.pageCount ?: 0,
                            coverImageUrl = item.volumeInfo?.imageLinks?.thumbnail ?: ""
                        )
                    }
                    .orEmpty()
            )
        } catch(e: Exception) {
            Log.e(Helpers.tag(this), e.stackTraceToString())
            Failure(e)
        }
}
