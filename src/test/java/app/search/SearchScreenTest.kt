/*
 * Drives the real activity against the loopback server: a query shows results, scrolling loads the
 * second page, Clear brings back the placeholder, and a blank query hides it with an empty list.
 */
package app.search

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import googlebooks.GoogleBooksServer
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    /**
     * The server is started in init, before the rule launches the activity, so the books.api.url
     * setting already points at the loopback server.
     */
    init {
        GoogleBooksServer.start()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Each check runs after Compose goes idle and fails after ten seconds.
     */
    private fun waitUntil(condition: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); condition() }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun searchesPagesAndClears() {
        rule.onNodeWithTag("query").performTextReplacement("austen ")
        waitUntil { shows("Pride and Prejudice") == 1 }
        rule.onNodeWithText("FICTION, 409 p.").assertExists()
        // Scrolling on shows the next page.
        waitUntil { runCatching { rule.onNodeWithTag("books").performScrollToIndex(5) }.isSuccess }
        rule.onNodeWithText("Lady Susan").assertExists()
        rule.onNodeWithText("Clear").performClick()
        waitUntil { shows("Type to search") == 1 }
        rule.onNodeWithTag("books").assertDoesNotExist()
        // The box places the placeholder at its center.
        val box = rule.onNodeWithTag("box").getBoundsInRoot()
        val placeholder = rule.onNodeWithText("Type to search").getBoundsInRoot()
        // Comparing edge sums compares doubled centres, so no halving is needed.
        assertEquals(box.left + box.right to box.top + box.bottom, placeholder.left + placeholder.right to placeholder.top + placeholder.bottom)
        rule.onNodeWithTag("query").performTextReplacement(" ")
        waitUntil { shows("Type to search") == 0 }
        // The list node stays in place, just without children.
        rule.onNodeWithTag("books").onChildren().assertCountEquals(0)
    }
}
