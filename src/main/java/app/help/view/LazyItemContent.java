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
    public final HelpViewModel callback;
    public final State selectedState;
    public final MutableState expandedState;
    public final MutableState selectedOption;
    public final MutableState dismissState;

    public LazyItemContent(List list, HelpViewModel usersChatViewModel, State state, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.options = list;
        this.callback = usersChatViewModel;
        this.selectedState = state;
        this.expandedState = mutableState;
        this.selectedOption = mutableState2;
        this.dismissState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int iIntValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int iIntValue2 = ((Number) obj4).intValue();
        if ((iIntValue2 & 6) == 0) {
            i = iIntValue2 | (composer.changed(lazyItemScope) ? 4 : 2);
        } else {
            i = iIntValue2;
        }
        if ((iIntValue2 & 48) == 0) {
            i |= composer.changed(iIntValue) ? 32 : 16;
        }
        if (composer.shouldExecute((i & 147) != 146, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, i, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            Option option = (Option) options.get(iIntValue);
            composer.startReplaceGroup(-181947313);
            HelpViewModel usersChatViewModel = callback;
            composer.startReplaceGroup(271231062);
            boolean zChanged = composer.changed(selectedState) | composer.changedInstance(option);
            Object objRememberedValue = composer.rememberedValue();
            if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = SelectOptionActionKt.SelectOptionAction(option, selectedState, expandedState, selectedOption, dismissState);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function0 function0 = (Function0) objRememberedValue;
            composer.endReplaceGroup();
            HelpOptionCardKt.HelpOptionCard(option, usersChatViewModel, function0, composer, 0);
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
