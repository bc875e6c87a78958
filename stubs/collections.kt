// Stand-in for a renamed piece of Compose's lazy layouts.
package collections

typealias PinnedList = ArrayList<Any>
