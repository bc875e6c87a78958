// Stand-in for the Google Books v1 API, which can't be reached here: a loopback HTTP server that
// answers GET /volumes from the volumes in volumes.json beside this file.
package googlebooks

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object GoogleBooksServer {

    private val volumes = File("stubs/googlebooks/volumes.json").reader().use { JsonParser.parseReader(it).asJsonArray }

    // Starts on a free loopback port and points the app's books.api.url setting at it.
    fun start() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/volumes") { exchange ->
            val params = exchange.requestURI.rawQuery.orEmpty().split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val q = params["q"].orEmpty().trim().lowercase()
            val (status, body) = if (q.isEmpty()) {
                400 to """{"error":{"code":400}}"""
            } else {
                // q matches the title or an author; filter=full keeps only fully viewable volumes.
                val found = volumes.filter {
                    val info = it["volumeInfo"]
                    (info["title"].asString + info["authors"]).lowercase().contains(q) &&
                        (params["filter"] != "full" || it["accessInfo"]["viewability"].asString == "ALL_PAGES")
                }
                val page = JsonArray().apply { found.drop(params["startIndex"]?.toInt() ?: 0).take(params["maxResults"]?.toInt() ?: 10).forEach(::add) }
                200 to JsonObject().apply { addProperty("totalItems", found.size); add("items", page) }.toString()
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("books.api.url", "http://${server.address.hostString}:${server.address.port}/")
    }

    private operator fun JsonElement.get(name: String): JsonElement = asJsonObject[name]
}
