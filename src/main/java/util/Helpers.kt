/*
 * Small helpers; constraints packs the width into a Long's high 32 bits and the height into its
 * low ones, so 1 and 2 give 0x1_0000_0002.
 */
package util

import androidx.compose.runtime.Composer

object Helpers {

    fun tag(owner: Any): String = owner.javaClass.simpleName

    fun renderContent(content: (Any?, Composer, Int) -> Unit, arg: Any?, composer: Composer, changed: Int, default: Int) =
        content(arg, composer, changed)

    fun constraints(width: Int, height: Int, default: Int): Long = (width.toLong() shl 32) or height.toLong()
}
