// Stand-in for a renamed piece of Compose: indexed outputs, each a Compose state.
package d0

import androidx.compose.runtime.mutableStateListOf

class i1_2(size: Int) : MutableList<Any?> by mutableStateListOf(*arrayOfNulls<Any?>(size))
