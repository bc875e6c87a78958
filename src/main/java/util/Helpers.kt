package util

import runtime.ComposeContext

object Helpers {

    fun tag(owner: Any): String = owner.javaClass.simpleName

    fun renderContent(content: (Any?, ComposeContext, Int) -> Unit, arg: Any?, composer: ComposeContext, changed: Int, default: Int) =
        content(arg, composer, changed)

    fun constraints(width: Int, height: Int, default: Int): Long = (width.toLong() shl 32) or height.toLong()
}
