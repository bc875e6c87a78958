/*
 * Retrofit client for the volumes search of the books API: findVolumes sends the query, filter,
 * start index and page size as query parameters. Gson fills the Volumes classes below from the
 * JSON reply and leaves null any field the reply lacks.
 */
package com.bicubictwice.composedemoapp.data.source.impl.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleBooksService {

    /**
     * The relative path is resolved against the base URL, which Retrofit requires to end in a
     * slash.
     */
    @GET("volumes")
    suspend fun findVolumes(
        @Query("q") query: String,
        @Query("filter") filter: String,
        @Query("startIndex") startIndex: Int,
        @Query("maxResults") maxResults: Int
    ): Volumes?

    companion object {
        // The API's address is the setting books.api.url, by default the public one.
        fun create(): GoogleBooksService = Retrofit.Builder()
            .baseUrl(System.getProperty("books.api.url", "https://www.googleapis.com/books/v1/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GoogleBooksService::class.java)
    }
}

data class Volumes(val totalItems: Int?, val items: List<Volume>?)

data class Volume(val id: String?, val volumeInfo: VolumeInfo?)

data class VolumeInfo(
    val title: String?,
    val subtitle: String?,
    val authors: List<String>?,
    val publishedDate: String?,
    val pageCount: Int?,
    val language: String?,
    val imageLinks: ImageLinks?,
    val infoLink: String?,
    val description: String?,
    val categories: List<String>?
)

data class ImageLinks(val smallThumbnail: String?, val thumbnail: String?)
