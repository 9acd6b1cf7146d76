/*
 * Builds the completed screen from a CompletedScreenFragment. It reads itemType from the
 * fragment's navigation args, derives a lowercased name, and hands ItemTypeScaffold five click
 * callbacks that are method references to the fragment's navigation and list-creation methods.
 * Each callback is held in a composer slot and is rebuilt only when the check on fragment reports
 * a change or the slot still holds the empty sentinel. Recompositions with the same fragment
 * therefore reuse the same lambda objects.
 */
package app.itemtype

import app.state.m_2
import pro.listy.presentation.onboarding.completedScreen.CompletedScreenFragment
import pro.listy.presentationcommon.model.ItemTypeUiModel

/**
 * The completed screen content composable
 */
class CompletedScreenContent(
    private val fragment: CompletedScreenFragment
) : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Bits 0 and 1 of changed feed the check; changed 2 gives false for the second value and 3
        // gives true.
        if (composer.D(changed and 1, (changed and 3) != 2)) {
            val itemType = fragment.args.itemType
            // Kotlin's lowercase() uses the root locale, so a name such as Movies becomes movies
            // whatever the device language.
            val itemTypeFullName = fragment.args.itemType.name.lowercase()
            val empty = m_2.a_2.a

            // Each click callback is remembered as long as the fragment instance stays the same.
            var myContentClick = composer.g()
            if (composer.m(fragment) || myContentClick === empty) {
                myContentClick = fragment::goToContent
                composer.F(myContentClick)
            }
            var tryAgainClick = composer.g()
            if (composer.m(fragment) || tryAgainClick === empty) {
                tryAgainClick = fragment::goBack
                composer.F(tryAgainClick)
            }
            var importClick = composer.g()
            if (composer.m(fragment) || importClick === empty) {
                importClick = fragment::goToImport
                composer.F(importClick)
            }
            var addMoreClick = composer.g()
            if (composer.m(fragment) || addMoreClick === empty) {
                addMoreClick = fragment::goToNewItem
                composer.F(addMoreClick)
            }
            var createListClick = composer.g()
            if (composer.m(fragment) || createListClick === empty) {
                createListClick = fragment::createList
                composer.F(createListClick)
            }

            // The slots are read back untyped, which is why each callback is cast to () -> Unit
            // here.
            @Suppress("UNCHECKED_CAST")
            ItemTypeScaffold(
                itemType,
                itemTypeFullName,
                myContentClick as () -> Unit,
                tryAgainClick as () -> Unit,
                importClick as () -> Unit,
                addMoreClick as () -> Unit,
                createListClick as () -> Unit,
                composer,
                ItemTypeUiModel.`$stable`
            )
        } else {
            composer.x()
        }
    }
}
