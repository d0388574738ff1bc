/*
 * Renders the help screen for one screen id and routes the user's actions on it. HelpView picks a
 * body from uiState: a loading indicator, an option list built by buildOptionList, or one of two
 * error views. The error views' retry buttons launch requestHelp or requestAssistant in the
 * caller's scope. Three pieces of state are shared down the tree. selectedOption is filled by the
 * floating chat button through selectDefaultOption, while showDialog and pendingOption are handed
 * to each option row and read by the active-chat dialog, whose confirm handler also passes any
 * pending option to controller.switchOption.
 */
package app.help.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.chat2.ActiveSession
import app.error.ResultFactory
import app.theme.ThemeColors
import app.ui.AlertDialog
import app.ui.BackView
import app.ui.CenteredLoadingIndicator
import app.ui.CopyrightView.PoweredByLabel
import app.viewmodel.ErrorState
import app.viewmodel.HelpViewModel
import app.viewmodel.LoadedState
import app.viewmodel.ScreenState
import app.viewmodel.ScreenStateEmpty
import app.viewmodel.ScreenStateReady

import iq.aau.babylai.android.babylaisdk.core.enums.HelpScreenType
import iq.aau.babylai.android.babylaisdk.core.enums.OptionType
import iq.aau.babylai.android.babylaisdk.core.models.session.HelpScreen
import iq.aau.babylai.android.babylaisdk.core.models.session.Option
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState
import iq.aau.babylai.android.babylaisdk.core.utils.L10n

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * uiState and sessionState are read inside this function, so it recomposes when either changes.
 * scope runs the controller calls started from clicks. When the caller leaves selectedOption out,
 * the remembered default lives only while this call stays in composition, and its value is lost on
 * leaving.
 */
@Composable
fun HelpView(
    screen: HelpScreen?,
    uiState: State<ScreenState>,
    sessionState: State<SessionManagerState>,
    scope: CoroutineScope,
    controller: HelpViewModel,
    onError: ((Any?) -> Unit)? = null,
    onBack: () -> Unit,
    screenId: String,
    // currently selected option
    selectedOption: MutableState<Option?> = remember { mutableStateOf(null) }
    ) {
    // whether the active-chat dialog is shown
    val showDialog = remember { mutableStateOf(false) }

    // option waiting for confirmation in the dialog
    val pendingOption: MutableState<Option?> = remember { mutableStateOf(null) }

    // Applies safe-drawing insets once for the whole screen, so the header, every body and the
    // floating button are laid out inside system bars and cutouts.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The two padding calls add up: 16dp on each side plus 24dp more on top, so the back
            // button sits 40dp below the inset edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .padding(top = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                BackView(
                    ThemeColors.current.backButtonColor,
                    ThemeColors.current.accent,
                    size = 48.dp,
                    onClick = onBack
                )
                // Takes the rest of the row width, keeping the back button at the start.
                Spacer(Modifier.weight(1f))
            }

            when (val state = uiState.value) {
                is ScreenStateEmpty, is ScreenStateReady -> {
                    // Empty and Ready both still show the spinner; only LoadedState and ErrorState
                    // render content.
                    CenteredLoadingIndicator()
                }

                is LoadedState -> {
                    val helpScreen = state.helpScreen
                    // A DirectAssistant screen gets no option list here. It is shown as the error
                    // view, and its retry asks for a reload rather than a first load.
                    if (helpScreen.screenType == HelpScreenType.DirectAssistant) {
                        // Keyed on Unit, so onError gets null once when this branch enters
                        // composition, not on each recomposition; leaving and re-entering the
                        // branch reports it again.
                        LaunchedEffect(Unit) { onError?.invoke(null) }
                        Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    text = L10n.errorTitle(),
                                    style = MaterialTheme.typography.headlineMedium,
                                    color = ThemeColors.current.textPrimary,
                                    modifier = Modifier.padding(bottom = 4.dp)
                                )
                                Text(
                                    text = L10n.errorMessage(),
                                    color = ThemeColors.current.textSecondary,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.padding(bottom = 12.dp)
                                )
                                // Goes through requestAssistant, so this retry calls
                                // controller.reloadSession, unlike the ErrorState retry, which
                                // calls loadSession.
                                Button(
                                    onClick = { requestAssistant(scope, controller, screenId) },
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = ThemeColors.current.accent,
                                        contentColor = Color.White
                                    ),
                                ) {
                                    Text(text = L10n.tryAgain())
                                }
                            }
                        }
                    } else {
                        // A null options list is treated as empty, so the list then shows just the
                        // screen header and the trailing spacer.
                        val options = helpScreen.options ?: emptyList()
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // weight(1f) gives the list all the height left after the label and
                            // spacer below, so those stay at the bottom while the list scrolls.
                            LazyColumn(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 16.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // The same showDialog and pendingOption instances read by the
                                // dialog at the end of HelpView are passed down here, so any
                                // change an option row makes to them reaches that dialog.
                                buildOptionList(
                                    options = options,
                                    screen = helpScreen,
                                    controller = controller,
                                    sessionState = sessionState,
                                    selectedOption = selectedOption,
                                    showDialog = showDialog,
                                    pendingOption = pendingOption)
                            }
                            PoweredByLabel()
                            Spacer(Modifier.padding(bottom = 16.dp))
                        }
                    }
                }

                is ErrorState -> {
                    // reported once each time the error view shows, not on every recomposition
                    LaunchedEffect(state) { onError?.invoke(ResultFactory.wrap(Throwable(state.message))) }
                    Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = L10n.errorTitle(),
                                style = MaterialTheme.typography.headlineMedium,
                                color = ThemeColors.current.textPrimary,
                                modifier = Modifier.padding(bottom = 4.dp)
                            )
                            Text(
                                text = L10n.errorMessage(),
                                color = ThemeColors.current.textSecondary,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.padding(bottom = 12.dp)
                            )
                            // Retry launches controller.loadSession for the same screenId in the
                            // caller's scope; the click returns without waiting for it.
                            Button(
                                onClick = { requestHelp(scope, controller, screenId) },
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = ThemeColors.current.accent,
                                    contentColor = Color.White
                                ),
                            ) {
                                Text(text = L10n.tryAgain())
                            }
                        }
                    }
                }
            }
        }


        // Visibility is tested on the screen argument, not on the loaded screen in uiState.
        // Example: screen is OptionsMenu while uiState is still Empty; the button shows, but
        // clicking it leaves selectedOption unchanged, because selectDefaultOption needs a
        // LoadedState.
        if (sessionState.value is ActiveSession && screen?.screenType == HelpScreenType.OptionsMenu) {
            // Bottom padding is 16dp plus the navigation bar height, read from the current insets
            // at composition.
            FloatingActionButton(
                onClick = {
                    selectDefaultOption(uiState, sessionState, selectedOption)
                },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp)
                    .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
                shape = CircleShape,
                containerColor = ThemeColors.current.accent,
                contentColor = Color.White
            ) {
                Icon(
                    imageVector = Icons.Filled.Chat,
                    contentDescription = L10n.visibleOptionToContinueDesc(),
                    modifier = Modifier.size(28.dp)
                )
            }
        }
        // Confirm, cancel and outside dismissal all close the dialog and clear pendingOption; only
        // confirm acts on the option before clearing it.
        if (showDialog.value) {
            AlertDialog(
                title = L10n.activeChat(),
                message = L10n.activeChatDesc(),
                confirmText = L10n.close(),
                cancelText = L10n.cancel(),
                onConfirm = { confirmAndDismiss(scope, showDialog, pendingOption, controller, selectedOption) },
                onCancel = { hideDialog(showDialog, pendingOption) },
                onDismiss = { resetDialog(showDialog, pendingOption) }
            )
        }
    }
}

/**
 * Starts controller.loadSession in the given scope and returns at once without waiting for it.
 */
fun requestHelp(scope: CoroutineScope, controller: HelpViewModel, screenId: String) {
    scope.launch { controller.loadSession(screenId) }
}

/**
 * Works like requestHelp but calls reloadSession; only the DirectAssistant retry uses it.
 */
fun requestAssistant(scope: CoroutineScope, controller: HelpViewModel, screenId: String) {
    scope.launch { controller.reloadSession(screenId) }
}

/**
 * Emits one header item for the screen, then one row per option chosen by its optionType, then a
 * trailing spacer item. With n options the list holds n + 2 items.
 */
fun LazyListScope.buildOptionList(
    options: List<Option>,
    screen: HelpScreen,
    controller: HelpViewModel,
    sessionState: State<SessionManagerState>,
    selectedOption: MutableState<Option?>,
    showDialog: MutableState<Boolean>,
    pendingOption: MutableState<Option?>
) {
    item {
        HelpScreenItem(screen = screen)
    }
    // Every row gets the same selection and dialog state objects, so a selection made in one row
    // is seen by the other rows and by the floating button.
    items(options) { option ->
        when (option.optionType) {
            OptionType.Text -> {
                TextOptionItem(
                    option = option,
                    controller = controller,
                    sessionState = sessionState,
                    selectedOption = selectedOption,
                    showDialog = showDialog,
                    pendingOption = pendingOption
                )
            }
            OptionType.Media -> {
                MediaOptionItem(
                    option = option,
                    controller = controller,
                    sessionState = sessionState,
                    selectedOption = selectedOption,
                    showDialog = showDialog,
                    pendingOption = pendingOption
                )
            }
        }
    }
    item {
        SpacerItem()
    }
}

// Picks the option of the active session, else the chat-with-us option, else the first one.
fun selectDefaultOption(
    uiState: State<ScreenState>,
    sessionState: State<SessionManagerState>,
    selectedOption: MutableState<Option?>
) {
    // Any state other than LoadedState, loading and errors included, leaves the selection as it
    // was.
    val screen = (uiState.value as? LoadedState)?.helpScreen
    if (screen != null) {
        val options = screen.options ?: emptyList()
        // With no options nothing is chosen, and selectedOption keeps its old value.
        if (options.isNotEmpty()) {
            val session = sessionState.value
            var chosen: Option? = null

            if (session is ActiveSession) {
                // The active session's optionId is matched against the option ids; an id absent
                // from this screen falls through to the fallbacks below.
                val activeId = session.session.session.optionId
                chosen = options.find { it.id == activeId }
            }

            if (chosen == null) {
                // Example: options A, B with chatWithUs = true, and C, with an active option id
                // matching none of them, gives B; with no chatWithUs option, A is chosen. The
                // comparison needs exactly true, so a null chatWithUs counts as false.
                chosen = options.firstOrNull { it.chatWithUs == true } ?: options.firstOrNull()
            }

            // chosen can only be null here if options is empty, which was already ruled out, so
            // this always assigns.
            if (chosen != null) selectedOption.value = chosen
        }
    }
}

fun confirmAndDismiss(
    scope: CoroutineScope,
    showDialog: MutableState<Boolean>,
    pendingOption: MutableState<Option?>,
    controller: HelpViewModel,
    selectedOption: MutableState<Option?>) {
    // The dialog closes in the same frame as the click, before switchOption runs, so it does not
    // stay open while the switch is in progress.
    showDialog.value = false
    scope.launch {
        // The pending option is read inside the coroutine, not at click time. With no pending
        // option, only the clearing below happens.
        pendingOption.value?.let { option ->
            controller.switchOption(option)
            // Set after switchOption returns, so selectedOption changes only once the controller
            // call has finished.
            selectedOption.value = option
        }
        // Cleared last, so the option stays held in pendingOption while switchOption runs.
        pendingOption.value = null
    }
}

/**
 * Serves as the cancel handler: it closes the dialog and drops the option without calling the
 * controller.
 */
fun hideDialog(showDialog: MutableState<Boolean>, pendingOption: MutableState<Option?>) {
    showDialog.value = false
    pendingOption.value = null
}

/**
 * Serves as the outside-dismiss handler and has the same effect as hideDialog, so cancelling and
 * dismissing leave the same state.
 */
fun resetDialog(showDialog: MutableState<Boolean>, pendingOption: MutableState<Option?>) {
    showDialog.value = false
    pendingOption.value = null
}
