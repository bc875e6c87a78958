/*
 * The domain book and the two outcomes of a data-source search: either the mapped books or the
 * exception that ended the search.
 */
package model

data class Book(
    val id: String,
    val title: String,
    val subtitle: String,
    val authors: List<String>,
    val publishedDate: String,
    val pageCount: Int,
    val language: String,
    val smallThumbnail: String,
    val thumbnail: String,
    val infoLink: String
)

data class SuccessResult(val books: List<Book>)

data class ErrorResult(val exception: Exception)
