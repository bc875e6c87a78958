// Stand-in for a renamed piece of Compose ui.
package measure

typealias Remeasurement = androidx.compose.ui.layout.Remeasurement
