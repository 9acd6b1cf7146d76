/*
 * Holds one untyped target and exposes it through three callbacks, each casting it to the type it
 * needs on every call. provide returns it as is, onMenuItemClick reads it as the edit fragment and
 * turns its form into a saved, tracked item, and create reads it as a reflective Type to build an
 * empty EnumSet. Only methods matching the target's runtime type succeed; the others fail at their
 * cast.
 */
package app.compat

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import app.errors.InvalidTypeException
import app.bralerio.BraleRioViewModel
import app.bralerio.SaveItemSuspendLambda
import app.requests.RequestConfig
import app.requests.RequestsProvider
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import kotlinx.coroutines.launch
import pro.listy.presentation.bralerio.BraleRioFragment
import pro.listy.presentationcommon.model.ItemUiModel
import pro.listy.tracking.Event
import pro.listy.tracking.Property

class BraleRioMenuListener(@JvmField val target: Any?) : CompatCallback, RequestsProvider, Toolbar.h_2 {

    /**
     * The config is ignored, so every call returns the same target, null included.
     */
    override fun provide(fragmentConfig: RequestConfig): Any? {
        return target
    }

    // Saves the edited item and tracks the edit.
    override fun onMenuItemClick(menuItem: MenuItem?): Unit {
        val fragment: BraleRioFragment = target as BraleRioFragment
        val viewModel: BraleRioViewModel = fragment.viewModel
        // Each !! throws if the fragment's view binding is already null, so the click only works
        // while the view exists.
        val nameText: String = fragment.viewBinding!!.name.text.toString()
        val purchaseAmountText: String = fragment.viewBinding!!.purchaseAmountString.text.toString()
        val brandText: String = fragment.viewBinding!!.brand.text.toString()
        val noteText: String = fragment.viewBinding!!.note.text.toString()
        val dateText: String = fragment.viewBinding!!.dateString.text.toString()
        val favorite: Boolean = fragment.viewBinding!!.favorite.isChecked
        val tagsText: String = fragment.viewBinding!!.tags.text.toString()

        val originalItem: ItemUiModel? = viewModel.currentViewState().itemModel
        // With no current item model the click does nothing: no save and no tracking event.
        originalItem?.let { item ->
            val datePair: Pair<String, String> = "DATE" to dateText

            // The tags are copied, so the current model is left untouched; the date replaces any
            // earlier DATE entry.
            val updatedTags: MutableMap<String, String> = item.tags.toMutableMap()
            updatedTags += datePair

            // Form values land in these model slots: purchase amount in originalTitle, brand in
            // description, note in author, tags text in cover.
            val updatedItem: ItemUiModel = item.copy(
                title = nameText,
                originalTitle = purchaseAmountText,
                description = brandText,
                author = noteText,
                cover = tagsText,
                tags = updatedTags,
                favorite = favorite
            )
            // The save runs asynchronously on the view model's dispatcher in viewModelScope, so
            // the tracking below fires at once, before the save finishes.
            viewModel.viewModelScope.launch(viewModel.dispatcher, block = SaveItemSuspendLambda(viewModel, updatedItem, null))
            val event: Event = Event.ITEM_EDITED
            val category: String = updatedItem.tag.tracking
            val categoryPair: Pair<Property, String> = Property.CATEGORY to category
            viewModel.tracker.track(event, categoryPair)
        }
    }

    override fun create(): Any {
        val type: Type = target as Type
        // Only a parameterized type whose first argument is a concrete Class passes; e.g.
        // EnumSet<Color> gives an empty Color set, while a wildcard, a type variable or a raw type
        // throws InvalidTypeException.
        if (type is ParameterizedType) {
            val typeArguments: Array<Type> = type.actualTypeArguments
            val typeParameter: Type = typeArguments.get(0)
            if (typeParameter is Class<*>) {
                @Suppress("UNCHECKED_CAST")
                val enumClass: Class<Nothing> = typeParameter as Class<Nothing>
                return EnumSet.noneOf(enumClass)
            } else {
                throw InvalidTypeException("Invalid EnumSet type: " + type.toString())
            }
        } else {
            throw InvalidTypeException("Invalid EnumSet type: " + type.toString())
        }
    }
}
