/*
 * Handles three callbacks that take two arguments, chosen by `kind`. Kind 0 fills a text selection
 * context menu. It maps the selection through the offset mapping and adds the default items. When
 * a cached classification matches the selection and text, it also adds that classification's
 * actions around the defaults, then the process-text items. Kind 1 is a composable group body that
 * skips itself or throws. Other kinds read a fragment result bundle and post a runnable to a view,
 * so `fragment` must be a `CoroutineScope` for kind 0 and a `CompletedScreenFragment` for the last
 * branch.
 */
package app.compose

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.textclassifier.TextClassification
import app.itemtype.CompletedScreenRunnable
import contextmenu.ClassificationSink
import kotlinx.coroutines.CoroutineScope
import menuitems.ClassificationRunnable
import pro.listy.presentation.onboarding.completedScreen.CompletedScreenFragment
import pro.listy.presentationcommon.model.ItemTypeUiModel
import app.textaction.ProcessTextMenuBuilder
import ranges.RangePacking
import app.state.ComposeState
import runtime.ScreenContent
import text.PackedSelection

class ClassificationLambda(
    val kind: Int,
    val target: Any,
    val fragment: Any?,
) : Function2<Any, Any, Any> {
    override fun invoke(a: Any, b: Any): Any = when (kind) {
        0 -> {
                val menu = a as ClassificationSink
                val context = b as Context
                val controller = target as SelectionLayoutState
                val editable = controller.editableState.value as Boolean
                val selectedText = controller.currentText()?.text
                val sel = controller.selection?.let { sel ->
                    val layout = controller.offsetMapping
                    PackedSelection(
                        RangePacking.pack(layout.map((sel.packedValue shr 32).toInt()), layout.map((sel.packedValue and 0xFFFFFFFFL).toInt()))
                    )
                }
                val classification = controller.classificationProvider
                // The default items are added through this lambda on every path below.
                val defaultItems = TextMenuLambda(controller, fragment as CoroutineScope, context, 0)

                val assistant = SelectionDefaults.local
                // Missing text, selection or provider gives only the default items; process-text
                // items also need the text and the selection.
                if (selectedText == null || sel == null || classification == null) {
                    defaultItems.invoke(menu)
                    if (selectedText != null && sel != null) {
                        ProcessTextMenuBuilder.addItems(menu, context, editable, selectedText, sel.packedValue)
                    }
                } else if (classification is ImporterViewState) {
                    var cachedModel: TextClassification? = null
                    // If the lock is already held, the cache is not read and the menu falls back
                    // to default items rather than waiting.
                    if (classification.lock.tryLock()) {
                        val cached = classification.cachedResult.value as CachedClassification?
                        cachedModel = cached?.takeIf {
                            // An entry counts only when both its range and its text equal the
                            // current ones, so a result for an earlier selection is ignored.
                            PackedSelection.rangesEqual(sel.packedValue, it.selection) && selectedText == it.text
                        }?.classification
                        classification.lock.unlock(null)
                    }
                    if (cachedModel == null) {
                        defaultItems.invoke(menu)
                    } else {
                        val menuItems = cachedModel.actions
                        val customView = classification.callbackTarget
                        // With actions, action 0 is put first; with none, a single entry at index
                        // -1 is added only if it has an icon or label and an intent or click
                        // listener.
                        if (menuItems.isNotEmpty()) {
                            menu.entries.add(ClassificationRunnable(customView, cachedModel, 0))
                        } else {
                            val hasLook = cachedModel.icon != null || !TextUtils.isEmpty(cachedModel.label)
                            if (hasLook && (cachedModel.intent != null || cachedModel.onClickListener != null)) {
                                menu.entries.add(ClassificationRunnable(customView, cachedModel, -1))
                            }
                        }
                        defaultItems.invoke(menu)
                        // The first action was added before the default items
                        for (i in 0 until menuItems.size) {
                            val action = menuItems[i]
                            // Index 0 is already in the menu, so three actions give action 0
                            // before the defaults and actions 1 and 2 after them.
                            if (i > 0) {
                                menu.entries.add(ClassificationRunnable(customView, cachedModel, i))
                            }
                        }
                    }
                    // Process-text items always come last, whether or not the cache matched.
                    ProcessTextMenuBuilder.addItems(menu, context, editable, selectedText, sel.packedValue)
                } else {
                    defaultItems.invoke(menu)
                    ProcessTextMenuBuilder.addItems(menu, context, editable, selectedText, sel.packedValue)
                }
                Unit
            }
        1 -> {
                val composer = a as ComposeState
                val changed = b as Int
                // Bit 0 of `changed`, and whether its low two bits differ from 2, decide whether
                // the group runs; otherwise it is skipped.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Executing this group always throws
                    (target as ScreenContent).javaClass
                    throw NullPointerException()
                }
                composer.skipGroup()
                Unit
            }
        else -> {
                val requestKey = a as String
                val bundle = b as Bundle
                // A missing "list_id" reads as 0 and a missing "list_type" as null; both go to the
                // runnable as they are.
                val listId = bundle.getLong("list_id")
                val bundleListType = bundle.getParcelable<ItemTypeUiModel>("list_type")
                val view = target as View
                val fragment = fragment as CompletedScreenFragment
                val action = CompletedScreenRunnable(bundleListType, fragment, listId)
                // Posting runs the runnable later on the view's message queue, after this result
                // callback has returned.
                view.post(action)
                Unit
            }
    }
}
