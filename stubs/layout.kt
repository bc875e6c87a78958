// Stand-in for a renamed piece of Compose's lazy layouts.
package layout

import app.ui.ItemProvider

object LayoutUtils {
    /**
     * Where [key] stands now, or [index] when the key is null or no longer held.
     */
    fun findIndexByKey(itemProvider: ItemProvider, key: Any?, index: Int): Int =
        key?.let { itemProvider.getIndex(it) }?.takeIf { it != -1 } ?: index
}
