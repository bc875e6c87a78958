// Stand-in for a renamed piece of Compose: a slot holding composable content.
package widget

import androidx.compose.runtime.Composer

class Slot(val content: (Any?, Composer, Int) -> Unit)
