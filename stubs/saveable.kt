// Stand-ins for renamed pieces of Compose's saveable, handing on to its Saver.
package saveable

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

class SaveWrapper(save: (SaverScope, Any?) -> Any?) : (SaverScope, Any?) -> Any? by save

class StateSaver(save: (SaverScope, Any?) -> Any?, restore: (Any) -> Any?) : Saver<Any?, Any> by Saver(save, restore)
