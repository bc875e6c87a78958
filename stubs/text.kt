// Stand-ins for renamed pieces of Compose text: a paragraph's font resolver and the typeface results it tracks,
// each result a node in front of the ones tracked before it.
package text

class FontState(val fontResolver: Any, var resolvedTypefaces: Any? = null)

class TypefaceTracker(var result: Any? = null, var next: Any? = null, var value: Any? = null)
