package data

interface BookDataSource {
    suspend fun searchBooks(query: String, filter: SearchFilter, startIndex: Int, maxResults: Int): Any
}

// [value] is the API's `filter` parameter.
enum class SearchFilter(val value: String) {
    FULL("full")
}
