/*
 * Bundles three unrelated two-argument functions, chosen by kind. Kind 0 draws a close icon when
 * the composer says to execute. Kind 1 turns a packed value into its saved form. Any other kind
 * records a ClassificationFallback element in a ParseState and returns that state, so the state
 * can be passed through repeated calls.
 */
package app.itemoptions.compose;

import app.collections.StringFormatter;

import app.compose.util.ResourceUtils;

import app.coroutines.CoroutineContext;

import app.fallback.ClassificationFallback;

import app.functions.Function2;

import app.lang.Unit;

import app.material.IconKt;

import app.parse.ParseState;

import app.saveable.SaverScope;

import app.state.ComposeState;

import app.theme.IconMenuTheme;

import app.unit.PackedLong;
import app.unit.ValueSaverUtils;

public final class ItemOptionsDispatcher implements Function2 {
  public final int kind;

  public ItemOptionsDispatcher(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object first,
                             Object second) {
    switch (kind) {
      case 0:
        {
          ComposeState composer = (ComposeState) first;
          int changed = (Integer) second;
          // The second argument is false only when the low two bits of changed are exactly 0b10.
          if (composer.shouldExecute(changed & 1, (changed & 0b011) != 0b010)) {
            // The close icon is drawn with no content description and with the default icon-menu
            // theme tint.
            IconKt.Icon(ResourceUtils.painterResource(pro.listy.R.drawable.ic_close, composer, 0), null, null, IconMenuTheme.Default.tint, composer, 48, 4);
          } else {
            composer.skipToGroupEnd();
          }
          return Unit.INSTANCE;
        }
      case 1:
        {
          SaverScope saverScope = (SaverScope) first;
          ValueSaverUtils value = (ValueSaverUtils) second;
          long unset = ValueSaverUtils.UNSET;
          Object saved;
          // An unset value is saved as false, any other as its two parts.
          if (value == null ? true : ValueSaverUtils.matches(value.packedValue, unset)) {
            saved = Boolean.FALSE;
          } else {
            // The two parts are a description of the value and its length wrapped in PackedLong,
            // passed together to StringFormatter.format.
            Object[] parts = new Object[2];
            parts[0] = ValueSaverUtils.describe(value.packedValue);
            long length = ValueSaverUtils.lengthOf(value.packedValue);
            parts[1] = new PackedLong(length);
            saved = StringFormatter.format(parts);
          }
          return saved;
        }
      default:
        {
          ParseState state = (ParseState) first;
          CoroutineContext.Element element = (CoroutineContext.Element) second;
          // Elements that are not a ClassificationFallback leave the state unchanged.
          if (element instanceof ClassificationFallback) {
            ClassificationFallback fallback = (ClassificationFallback) element;
            Object resolved = fallback.resolve(state.context);
            // The resolved value and the element are stored at the same index, and count then
            // advances by one. The arrays must have room at count, or an
            // ArrayIndexOutOfBoundsException is thrown.
            int count = state.count;
            state.values[count] = resolved;
            state.count = count + 1;
            state.nodes[count] = fallback;
          }
          return state;
        }
    }
  }
}
