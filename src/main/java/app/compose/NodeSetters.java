package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class NodeSetters {
   // Sets the measure policy and the resolved locals, then hands back the composite key hash setter.
   public static Function2 applyPolicyAndLocals(ComposeUiNode.Companion companion, Composer composer,
         MeasurePolicy policy, Composer localsComposer, CompositionLocalMap map) {
      set(composer, policy, companion.getSetMeasurePolicy());
      set(localsComposer, map, companion.getSetResolvedCompositionLocals());
      return companion.getSetCompositeKeyHash();
   }

   // Updater.set (javac cannot call its set-impl): applies the setter when the value is new.
   private static void set(Composer composer, Object value, Function2 setter) {
      if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
         composer.updateRememberedValue(value);
         composer.apply(value, setter);
      }
   }
}
