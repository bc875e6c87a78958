/*
 * One result row as the list shows it, with every field already text.
 */
package app.search

data class SearchItem(
    val bookTitle: String,
    val authors: String,
    val categories: String,
    val coverImageUrl: String,
    val id: String
)
