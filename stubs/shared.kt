// Stand-in for a renamed piece of Compose.
package shared

class CompanionHolder(first: Int, second: Int)
