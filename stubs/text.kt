// Stand-in for a renamed piece of Compose text: a paragraph's font resolver and the typeface results it tracks.
package text

class FontState(val fontResolver: Any, var resolvedTypefaces: Any? = null)
