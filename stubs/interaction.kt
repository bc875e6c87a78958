// Stand-in for a renamed piece of Compose foundation.
package interaction

class InteractionHolder
