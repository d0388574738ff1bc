/*
 * Renders one help option card for each index of a lazy list. Each call reads the option at that
 * index and builds or reuses a remembered click action from the shared session state and the three
 * mutable UI states. It then hands the option, the view model and that action to HelpOptionCard.
 * The same five state objects are captured once and passed to every item's action, so all cards
 * receive the same state objects.
 */
package app.help.view;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.viewmodel.HelpViewModel;

import iq.aau.babylai.android.babylaisdk.core.models.session.Option;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class LazyItemContent implements Function4 {
    public final List options;
    public final HelpViewModel viewModel;
    public final State sessionState;
    public final MutableState selectedOption;
    public final MutableState pendingOption;
    public final MutableState showDialog;

    public LazyItemContent(List options, HelpViewModel viewModel, State sessionState, MutableState selectedOption, MutableState pendingOption, MutableState showDialog) {
        this.options = options;
        this.viewModel = viewModel;
        this.sessionState = sessionState;
        this.selectedOption = selectedOption;
        this.pendingOption = pendingOption;
        this.showDialog = showDialog;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        LazyItemScope scope = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Bits 6 hold the scope's status. When the caller left it uncertain (0), the composer is
        // asked, and 4 is recorded for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(scope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The index is handled the same way in bits 48: 32 means changed and 16 means unchanged.
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skipping is possible only when dirty masked with 147 equals 146 and the force bit 1 is
        // clear. For example, changed = 0 with scope and index unchanged gives dirty = 18, and 18
        // & 147 = 18, so the body still runs.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // Throws if index is outside the options list.
            Option option = (Option) options.get(index);
            composer.startReplaceGroup(-181947313);
            composer.startReplaceGroup(271231062);
            // Both checks run because of the non-short-circuit |, so each is recorded. The action
            // is rebuilt when the session state or the option instance changes, or when nothing
            // has been stored yet.
            boolean invalid = composer.changed(sessionState) | composer.changedInstance(option);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = SelectOptionActionKt.SelectOptionAction(option, sessionState, selectedOption, pendingOption, showDialog);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            // Closes the inner group opened for the remembered action. The outer group closes
            // after the card, so start and end calls stay paired.
            composer.endReplaceGroup();
            HelpOptionCardKt.HelpOptionCard(option, viewModel, onClick, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
