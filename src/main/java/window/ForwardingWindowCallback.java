/*
 * Implements Window.Callback by forwarding every call to a wrapped callback and returning its
 * result unchanged. Most methods are final. Only onMenuOpened, onPanelClosed and
 * onProvideKeyboardShortcuts can be overridden by a subclass. Four calls go through small static
 * helper classes, which call the same method on the wrapped callback.
 */
package window;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

/**
 * Not final so that subclasses can override the three non-final methods while every other call
 * still reaches the wrapped callback.
 */
public class ForwardingWindowCallback implements Window.Callback {
  public final Window.Callback callback;

  public ForwardingWindowCallback(Window.Callback callback) {
    // Rejecting null here means every forwarding method can call callback without a null check.
    if (callback == null) {
      throw new IllegalArgumentException("Window callback may not be null");
    }
    this.callback = callback;
  }

  @Override
  public final boolean dispatchGenericMotionEvent(MotionEvent event) {
    // Each dispatch method returns the wrapped callback's answer, which is true when that callback
    // consumed the event.
    return callback.dispatchGenericMotionEvent(event);
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    return callback.dispatchKeyEvent(event);
  }

  @Override
  public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
    return callback.dispatchKeyShortcutEvent(event);
  }

  @Override
  public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    return callback.dispatchPopulateAccessibilityEvent(event);
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent event) {
    return callback.dispatchTouchEvent(event);
  }

  @Override
  public final boolean dispatchTrackballEvent(MotionEvent event) {
    return callback.dispatchTrackballEvent(event);
  }

  @Override
  public final void onActionModeFinished(ActionMode mode) {
    callback.onActionModeFinished(mode);
  }

  @Override
  public final void onActionModeStarted(ActionMode mode) {
    callback.onActionModeStarted(mode);
  }

  @Override
  public final void onAttachedToWindow() {
    callback.onAttachedToWindow();
  }

  @Override
  public final void onContentChanged() {
    callback.onContentChanged();
  }

  @Override
  public final boolean onCreatePanelMenu(int featureId, Menu menu) {
    return callback.onCreatePanelMenu(featureId, menu);
  }

  @Override
  public final View onCreatePanelView(int featureId) {
    // The wrapped callback's view is returned as is, including null when it supplies none.
    return callback.onCreatePanelView(featureId);
  }

  @Override
  public final void onDetachedFromWindow() {
    callback.onDetachedFromWindow();
  }

  @Override
  public final boolean onMenuItemSelected(int featureId, MenuItem item) {
    return callback.onMenuItemSelected(featureId, item);
  }

  /**
   * Overridable hook: a subclass can react to a panel menu opening and still call this to forward
   * it.
   */
  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    return callback.onMenuOpened(featureId, menu);
  }

  /**
   * Overridable hook: a subclass can react to a panel closing and still call this to forward it.
   */
  @Override
  public void onPanelClosed(int featureId, Menu menu) {
    callback.onPanelClosed(featureId, menu);
  }

  @Override
  public final void onPointerCaptureChanged(boolean hasCapture) {
    // Goes through PointerCaptureHelper, which calls onPointerCaptureChanged on the wrapped
    // callback.
    PointerCaptureHelper.dispatchPointerCaptureChanged(callback, hasCapture);
  }

  @Override
  public final boolean onPreparePanel(int featureId, View view, Menu menu) {
    return callback.onPreparePanel(featureId, view, menu);
  }

  @Override
  public void onProvideKeyboardShortcuts(
      List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    // Overridable; by default it passes the same list, menu and device id to the wrapped callback
    // through KeyboardShortcutHelper.
    KeyboardShortcutHelper.dispatchProvideKeyboardShortcuts(callback, data, menu, deviceId);
  }

  @Override
  public final boolean onSearchRequested() {
    return callback.onSearchRequested();
  }

  @Override
  public final boolean onSearchRequested(SearchEvent event) {
    // The SearchEvent overload goes through SearchRequestHelper, while the no-argument form calls
    // the wrapped callback directly.
    return SearchRequestHelper.dispatchSearchRequested(callback, event);
  }

  @Override
  public final void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
    callback.onWindowAttributesChanged(attrs);
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    callback.onWindowFocusChanged(hasFocus);
  }

  @Override
  public final ActionMode onWindowStartingActionMode(ActionMode.Callback actionModeCallback) {
    // Returns the wrapped callback's ActionMode, or null when it does not start one.
    return callback.onWindowStartingActionMode(actionModeCallback);
  }

  @Override
  public final ActionMode onWindowStartingActionMode(
      ActionMode.Callback actionModeCallback, int type) {
    // The typed overload goes through SearchRequestHelper, which passes the same callback and type
    // to the wrapped callback.
    return SearchRequestHelper.startWindowActionMode(callback, actionModeCallback, type);
  }

  /**
   * Static helpers used by the SearchEvent overload of onSearchRequested and the typed overload of
   * onWindowStartingActionMode.
   */
  public static final class SearchRequestHelper {
    public static boolean dispatchSearchRequested(Window.Callback callback, SearchEvent event) {
      return callback.onSearchRequested(event);
    }

    public static ActionMode startWindowActionMode(
        Window.Callback callback, ActionMode.Callback actionModeCallback, int type) {
      return callback.onWindowStartingActionMode(actionModeCallback, type);
    }
  }

  /**
   * Static helper used by onProvideKeyboardShortcuts to forward the call to the given callback.
   */
  public static final class KeyboardShortcutHelper {
    public static void dispatchProvideKeyboardShortcuts(
        Window.Callback callback, List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
      callback.onProvideKeyboardShortcuts(data, menu, deviceId);
    }
  }

  /**
   * Static helper used by onPointerCaptureChanged to forward the capture state to the given
   * callback.
   */
  public static final class PointerCaptureHelper {
    public static void dispatchPointerCaptureChanged(Window.Callback callback, boolean hasCapture) {
      callback.onPointerCaptureChanged(hasCapture);
    }
  }
}
