// Stand-in for a renamed piece of Compose foundation.
package gestures

typealias ScrollPriority = androidx.compose.foundation.MutatePriority
