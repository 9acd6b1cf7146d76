/*
 * Holds the arguments of one itemOptionsContent call so that a recompose scope can run the call
 * again. The constructor only stores the values. invoke casts its first argument to the composer
 * and replays the call with the stored values. It ignores the change value it receives and uses
 * the change words captured at construction.
 */
package app.itemoptions.compose;

import androidx.compose.ui.Modifier;

import app.compose.util.IntUtils;

import app.functions.Function0;
import app.functions.Function2;

import app.lang.Unit;

import app.state.ComposeState;

import app.text.TextStyle;

public final class ItemOptionsComposableLambda implements Function2 {
  /**
   * Each field holds one captured argument. $changed and $changed1 are the two change words of the
   * original call, and $changed2 is its defaults mask.
   */
  public final int $actionItemDividerRes;
  public final int $actionItemRightImageRes;
  public final Integer $actionItemRightTextRes;
  public final int $actionItemTitleRes;
  public final boolean $enabled;
  public final Integer $imeAction;
  public final boolean $isVisible;
  public final boolean $selected;
  public final Function0 $onClick;
  public final Function0 $onLongClick;
  public final Modifier $modifier;
  public final Sign $position;
  public final TextStyle $textStyle;
  public final int $changed;
  public final int $changed1;
  public final int $changed2;

  public ItemOptionsComposableLambda(Modifier modifier,
                                     int actionItemDividerRes,
                                     int actionItemTitleRes,
                                     int actionItemRightImageRes,
                                     Integer imeAction,
                                     TextStyle textStyle,
                                     Integer actionItemRightTextRes,
                                     Sign position,
                                     boolean enabled,
                                     boolean selected,
                                     Function0 onClick,
                                     Function0 onLongClick,
                                     boolean isVisible,
                                     int changed,
                                     int changed1,
                                     int changed2) {
    this.$modifier = modifier;
    this.$actionItemDividerRes = actionItemDividerRes;
    this.$actionItemTitleRes = actionItemTitleRes;
    this.$actionItemRightImageRes = actionItemRightImageRes;
    this.$imeAction = imeAction;
    this.$textStyle = textStyle;
    this.$actionItemRightTextRes = actionItemRightTextRes;
    this.$position = position;
    this.$enabled = enabled;
    this.$selected = selected;
    this.$onClick = onClick;
    this.$onLongClick = onLongClick;
    this.$isVisible = isVisible;
    this.$changed = changed;
    this.$changed1 = changed1;
    this.$changed2 = changed2;
  }

  @Override
  public final Object invoke(Object composerObject,
                             Object changedObject) {
    ComposeState $composer = (ComposeState) composerObject;
    ((Integer) changedObject).intValue();
    // The values are forwarded in constructor order, which is the parameter order of
    // itemOptionsContent. The field names do not match that method's parameter names, so keep
    // positions, not names, aligned when adding an argument.
    Modifier modifier = this.$modifier;
    int dividerRes = this.$actionItemDividerRes;
    int titleRes = this.$actionItemTitleRes;
    int rightImageRes = this.$actionItemRightImageRes;
    Integer imeAction = this.$imeAction;
    TextStyle textStyle = this.$textStyle;
    Integer rightTextRes = this.$actionItemRightTextRes;
    Sign position = this.$position;
    boolean enabled = this.$enabled;
    boolean selected = this.$selected;
    Function0 onClick = this.$onClick;
    Function0 onLongClick = this.$onLongClick;
    boolean isVisible = this.$isVisible;
    // The first change word gets its low bit set before going through IntUtils.bitmask. The second
    // goes through bitmask unchanged, and the defaults mask is passed as stored.
    int changedFlags = IntUtils.bitmask(this.$changed | 1);
    int changedFlags1 = IntUtils.bitmask(this.$changed1);
    int defaultMask = this.$changed2;
    ItemOptionsComposables.itemOptionsContent(modifier, dividerRes, titleRes, rightImageRes, imeAction, textStyle, rightTextRes, position, enabled, selected, onClick, onLongClick, isVisible, $composer, changedFlags, changedFlags1, defaultMask);
    return Unit.INSTANCE;
  }
}
