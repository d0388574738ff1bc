package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class NodeSetters {
   // Sets the measure policy and the resolved locals, then hands back the composite key hash setter.
   public static Function2 applyPolicyAndLocals(ComposeUiNode.Companion companion, Composer composer,
         MeasurePolicy policy, Composer localsComposer, CompositionLocalMap map) {
      Updater.set_impl(composer, policy, companion.getSetMeasurePolicy());
      Updater.set_impl(localsComposer, map, companion.getSetResolvedCompositionLocals());
      return companion.getSetCompositeKeyHash();
   }
}
