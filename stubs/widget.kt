// Stand-in for a renamed piece of Compose: a slot holding composable content.
package widget

import runtime.ComposeContext

class Slot(val content: (Any?, ComposeContext, Int) -> Unit)
