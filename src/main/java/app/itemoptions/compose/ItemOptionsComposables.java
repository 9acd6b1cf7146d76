/*
 * Composes an item-options row inside an animated visibility wrapper, following a restartable
 * group protocol. itemOptionsContent opens a restart group and builds two dirty words recording
 * which arguments changed. If the composer says to execute, it resolves defaults and shows an
 * ItemOptionsContentComposable through VisibilityAnimation.animatedVisibility; otherwise it skips
 * to the group end. After closing the group it gives any returned recompose scope an
 * ItemOptionsComposableLambda, so that a recomposition reruns this method with the same arguments.
 */
package app.itemoptions.compose;

import androidx.compose.ui.Modifier;

import app.animation.VisibilityAnimation;

import app.functions.Function0;

import app.lang.Unit;

import app.state.ComposeState;
import app.state.ComposerImpl;
import app.state.RecomposeScope;

import app.text.TextStyle;

import app.threadlocal.ComposableLambdaFactory;

public final class ItemOptionsComposables {
  public static final void itemOptionsContent(Modifier modifier,
                                              int actionItemTitleRes,
                                              int actionItemDividerRes,
                                              int actionItemImageRes,
                                              Integer actionItemRightImageRes,
                                              TextStyle actionItemRightTextRes,
                                              Integer imeAction,
                                              Sign sign,
                                              boolean enabled,
                                              boolean selected,
                                              Function0<Unit> onClick,
                                              Function0<Unit> onLongClick,
                                              boolean isVisible,
                                              ComposeState composer,
                                              int changed,
                                              int changed1,
                                              int changedMask) {
    ComposerImpl $composer = composer.startRestartGroup(224293056);
    // dirty and dirty1 record which arguments changed; changedMask marks arguments left at their defaults.
    int modifierDefault = changedMask & 1;
    int dirty;
    Modifier currentModifier;
    // Each argument owns a three-bit slot (modifier 6, title 48, divider 384, image 3072 and so
    // on). A slot already nonzero in changed is kept, and a defaulted argument gets both upper
    // bits. Otherwise the composer is asked: for the modifier, 4 means changed and 2 unchanged.
    if (modifierDefault != 0) {
      dirty = changed | 6;
      currentModifier = modifier;
    } else if ((changed & 6) == 0) {
      currentModifier = modifier;
      dirty = ($composer.changed(modifier) ? 4 : 2) | changed;
    } else {
      currentModifier = modifier;
      dirty = changed;
    }
    if ((changed & 48) == 0) {
      dirty |= $composer.changedInt(actionItemTitleRes) ? 32 : 16;
    }

    if ((changed & 384) == 0) {
      dirty |= $composer.changedInt(actionItemDividerRes) ? 256 : 128;
    }

    if ((changed & 3072) == 0) {
      dirty |= $composer.changedInt(actionItemImageRes) ? 2048 : 1024;
    }

    int rightImageDefault = changedMask & 16;
    if (rightImageDefault != 0) {
      dirty |= 0x6000;
    } else if ((changed & 0x6000) == 0) {
      dirty |= $composer.changed(actionItemRightImageRes) ? 16384 : 8192;
    }

    int textStyleDefault = changedMask & 32;
    TextStyle currentTextStyle;
    if (textStyleDefault != 0) {
      dirty |= 196608;
      currentTextStyle = actionItemRightTextRes;
    } else {
      currentTextStyle = actionItemRightTextRes;
      if ((changed & 196608) == 0) {
        dirty |= $composer.changed(actionItemRightTextRes) ? 131072 : 65536;
      }
    }

    int imeActionDefault = changedMask & 64;
    Integer currentImeAction;
    if (imeActionDefault != 0) {
      dirty |= 1572864;
      currentImeAction = imeAction;
    } else {
      currentImeAction = imeAction;
      if ((changed & 1572864) == 0) {
        dirty |= $composer.changed(imeAction) ? 1048576 : 524288;
      }
    }

    int signDefault = changedMask & 128;
    if (signDefault != 0) {
      dirty |= 12582912;
    } else if ((changed & 12582912) == 0) {
      // The sign is compared by its ordinal, with -1 standing for null, so only the enum position
      // matters.
      dirty |= $composer.changedInt(sign == null ? -1 : sign.ordinal()) ? 8388608 : 4194304;
    }

    // enabled has no default bit, so its slot is either taken from changed or filled by asking the
    // composer.
    if ((100663296 & changed) == 0) {
      dirty |= $composer.changedBoolean(enabled) ? 67108864 : 33554432;
    }

    int selectedDefault = changedMask & 512;
    if (selectedDefault != 0) {
      dirty |= 805306368;
    } else if ((changed & 805306368) == 0) {
      dirty |= $composer.changedBoolean(selected) ? 536870912 : 268435456;
    }

    int onClickDefault = changedMask & 1024;
    int dirty1;
    // dirty is full after ten three-bit slots, so onClick, onLongClick and isVisible start again
    // at the lowest slot of dirty1.
    if (onClickDefault != 0) {
      dirty1 = changed1 | 6;
    } else if ((changed1 & 6) == 0) {
      dirty1 = changed1 | ($composer.changedInstance(onClick) ? 4 : 2);
    } else {
      dirty1 = changed1;
    }

    int onLongClickDefault = changedMask & 2048;
    if (onLongClickDefault != 0) {
      dirty1 |= 48;
    } else if ((changed1 & 48) == 0) {
      dirty1 |= $composer.changedInstance(onLongClick) ? 32 : 16;
    }

    int visibleDefault = changedMask & 4096;
    if (visibleDefault != 0) {
      dirty1 |= 384;
    } else if ((changed1 & 384) == 0) {
      dirty1 |= $composer.changedBoolean(isVisible) ? 256 : 128;
    }

    boolean currentVisible;
    Function0 currentOnClick;
    Function0 currentOnLongClick;
    Sign currentSign;
    Integer currentRightImage;
    // The condition is true when bit 0 of dirty is set or any slot lacks its lower bit. 306783378
    // is bit 1 of each of dirty's ten slots (2+16+128+...+268435456), and 146 is the same for
    // dirty1's three slots. If only enabled changed, its slot holds 67108864 without 33554432, so
    // the masked value differs and the body runs.
    if ($composer.shouldExecute(dirty & 1, (dirty & 306783379) != 306783378 || (dirty1 & 147) != 146)) {
      if (modifierDefault != 0) {
        // Defaults are resolved only on this executing path. A defaulted modifier becomes
        // Modifier.Companion, the defaulted optional values become null and selected becomes
        // false.
        currentModifier = Modifier.Companion;
      }
      if (rightImageDefault != 0) {
        currentRightImage = null;
      } else {
        currentRightImage = actionItemRightImageRes;
      }
      if (textStyleDefault != 0) {
        currentTextStyle = null;
      }
      if (imeActionDefault != 0) {
        currentImeAction = null;
      }
      if (signDefault != 0) {
        currentSign = null;
      } else {
        currentSign = sign;
      }
      if (selectedDefault != 0) {
        selected = false;
      }
      Object empty = ComposeState.Companion.EMPTY;
      if (onClickDefault != 0) {
        // The default callbacks are created once and kept in the composition's remembered slot,
        // where ComposeState.Companion.EMPTY marks a slot not yet filled. The default onClick is
        // ItemOptionsStoreFactory(0) and the default onLongClick is ItemListFactory(0); both
        // return Unit.
        Object remembered = $composer.rememberedValue();
        if (remembered == empty) {
          remembered = new ItemOptionsStoreFactory(0);
          $composer.updateRememberedValue(remembered);
        }
        currentOnClick = (Function0) remembered;
      } else {
        currentOnClick = onClick;
      }
      if (onLongClickDefault != 0) {
        Object remembered = $composer.rememberedValue();
        if (remembered == empty) {
          remembered = new ItemListFactory(0);
          $composer.updateRememberedValue(remembered);
        }
        currentOnLongClick = (Function0) remembered;
        // isVisible defaults to false; both branches set that default, and a non-defaulted
        // isVisible replaces it below.
        currentVisible = false;
      } else {
        currentVisible = false;
        currentOnLongClick = onLongClick;
      }
      if (visibleDefault == 0) {
        currentVisible = isVisible;
      }
      VisibilityAnimation.animatedVisibility(currentVisible,
          ComposableLambdaFactory.create(-614387772, new ItemOptionsContentComposable(selected, currentModifier, currentOnClick, enabled, currentOnLongClick, currentImeAction, currentSign, currentTextStyle, currentRightImage, actionItemTitleRes, actionItemDividerRes, actionItemImageRes), $composer),
          $composer, dirty1 >> 6 & 0xe | 0x30);
    } else {
      // When skipped, the arguments are kept as received rather than replaced by defaults, so the
      // scope replays the original values.
      $composer.skipToGroupEnd();
      currentOnClick = onClick;
      currentOnLongClick = onLongClick;
      currentVisible = isVisible;
      currentRightImage = actionItemRightImageRes;
      currentSign = sign;
    }

    RecomposeScope scope = $composer.endRestartGroup();
    // When a scope is returned, its block replays this call with the resolved arguments and the
    // original change words and mask.
    if (scope != null) {
      scope.block = new ItemOptionsComposableLambda(currentModifier, actionItemTitleRes, actionItemDividerRes, actionItemImageRes, currentRightImage, currentTextStyle, currentImeAction, currentSign, enabled, selected, currentOnClick, currentOnLongClick, currentVisible, changed, changed1, changedMask);
    }

  }
}
