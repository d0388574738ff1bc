/*
 * Animates the list back to its first item, but only when there are items.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

suspend fun scrollToTopEffect(
    listState: LazyListState,
    itemsState: State<List<Any>>
) {
    if (itemsState.value.isNotEmpty()) {
        listState.animateScrollToItem(0)
    }
}
