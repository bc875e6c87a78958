// Stand-in for a renamed piece of Compose text: a node of the list of tracked typeface results.
package androidx.activity.result

class c(var a: Any? = null, var b: Any? = null, var c_2: Any? = null)
