/*
 * Draws one of four screens from a fragment, chosen by tag: tag 0 builds CategorySelectionSheet
 * for CreateListFirstStepFragment, 1 builds ListSettingsScreen for ListOptionsFragment, 2 builds
 * CategoryScreen for CategoryScreenFragment, and any other tag builds SettingsRoute for
 * SettingsFragment. Every branch starts with the same guard on state.D and returns early after
 * state.x when it fails. Branches 0 to 2 then get each callback through an m, g, F sequence, so a
 * stored callback is reused unless m returns true. The target must be the fragment type its tag
 * expects, or the cast throws ClassCastException.
 */
package app.lambdas

import app.listoptions.ListSettingsScreen
import app.settings2.SettingsRoute
import category.CategoryScreen
import categoryselection.CategorySelectionSheet
import pro.listy.presentation.listcreation.firststep.CreateListFirstStepFragment
import pro.listy.presentation.listoptions.ListOptionsFragment
import pro.listy.presentation.onboarding.categoryScreen.CategoryScreenFragment
import pro.listy.presentation.settings.SettingsFragment
import pro.listy.presentationcommon.model.ItemTypeUiModel

class ComposeContent(val tag: Int, val target: g6.o_2) :
    Function2<k1.m_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: k1.m_2, p2: Int) {
        when (tag) {
            0 -> {
                // The first argument keeps only the lowest bit of p2, and the second is false only
                // when the low two bits equal 2. For example, p2 = 6 gives 6 and 3 = 2, so false,
                // while p2 = 7 gives 3, so true.
                if (!state.D(p2 and 1, p2 and 3 != 2)) {
                    state.x()
                    return
                }
                val fragment = target as CreateListFirstStepFragment
                // Remembered callbacks are rebuilt only when the fragment changed
                val doneChanged = state.m(fragment)
                var onDone = state.g()
                // A new PrimaryFragmentAction with index 0 is made and passed to F when m returned
                // true or g returned the very object k1.m_2.a_2.a; otherwise the value from g is
                // used as is.
                if (doneChanged || onDone === k1.m_2.a_2.a) {
                    onDone = PrimaryFragmentAction(fragment, 0)
                    state.F(onDone)
                }
                // m is called again on the same fragment, once per callback, so each of the two
                // callbacks has its own m, g, F sequence.
                val cancelChanged = state.m(fragment)
                var onCancel = state.g()
                if (cancelChanged || onCancel === k1.m_2.a_2.a) {
                    onCancel = SecondaryFragmentAction(fragment, 0)
                    state.F(onCancel)
                }
                // The unchecked casts depend on the objects stored through F above being functions
                // of the matching shape.
                CategorySelectionSheet(
                    onDone as () -> Unit,
                    onCancel as () -> Unit,
                    state,
                    0,
                )
            }

            1 -> {
                // This is the same guard on the bits of p2 as in tag 0.
                if (!state.D(p2 and 1, p2 and 3 != 2)) {
                    state.x()
                    return
                }
                val fragment = target as ListOptionsFragment
                // The value comes from c5.b_2.j, and only its value field is read, cast to
                // Boolean, when ListSettingsScreen is called.
                val isListUsingCode = c5.b_2.j(fragment.isListUsingCode, state)
                val secureList = fragment.isSecureList()
                val listOptionsViewState = fragment.viewModel().viewState
                val secureChanged = state.m(fragment)
                var onSecureListClick = state.g()
                if (secureChanged || onSecureListClick === k1.m_2.a_2.a) {
                    onSecureListClick = fragment::onSecureListClick
                    state.F(onSecureListClick)
                }
                val viewModel = fragment.viewModel()
                // m gets the view model here, not the fragment, so this callback's rebuild
                // decision depends on the object that viewModel() returns.
                val viewModelChanged = state.m(viewModel)
                var updateListName = state.g()
                if (viewModelChanged || updateListName === k1.m_2.a_2.a) {
                    updateListName = viewModel::updateListName
                    state.F(updateListName)
                }
                val publishChanged = state.m(fragment)
                var onPublishClick = state.g()
                if (publishChanged || onPublishClick === k1.m_2.a_2.a) {
                    onPublishClick = fragment::onPublishClick
                    state.F(onPublishClick)
                }
                // onPublishClick is passed before updateListName, so the argument order differs
                // from the order in which the callbacks were built.
                ListSettingsScreen(
                    secureList,
                    listOptionsViewState,
                    onSecureListClick as (Boolean) -> Unit,
                    onPublishClick as (Boolean) -> Unit,
                    updateListName as (String) -> Unit,
                    isListUsingCode.value as Boolean,
                    state,
                    0,
                )
            }

            2 -> {
                // This is the same guard on the bits of p2 as in tag 0.
                if (!state.D(p2 and 1, p2 and 3 != 2)) {
                    state.x()
                    return
                }
                val fragment = target as CategoryScreenFragment
                // The view model's categories go to ae.a_2.j along with an empty list, and the
                // value is cast to List<ItemTypeUiModel> without a check.
                val categories = ae.a_2.j(fragment.viewModel.categories, emptyList<Any>(), state, 48)
                val loading = fragment.viewModel.loading
                val categoryList = categories.value as List<ItemTypeUiModel>
                val doneChanged = state.m(fragment)
                var onDone = state.g()
                if (doneChanged || onDone === k1.m_2.a_2.a) {
                    // The index 2 picks which action PrimaryFragmentAction and
                    // SecondaryFragmentAction run for this fragment, just as 0 did in the first
                    // branch.
                    onDone = PrimaryFragmentAction(fragment, 2)
                    state.F(onDone)
                }
                val backChanged = state.m(fragment)
                var onBackPressed = state.g()
                if (backChanged || onBackPressed === k1.m_2.a_2.a) {
                    onBackPressed = SecondaryFragmentAction(fragment, 2)
                    state.F(onBackPressed)
                }
                val clickChanged = state.m(fragment)
                var onCategoryClick = state.g()
                if (clickChanged || onCategoryClick === k1.m_2.a_2.a) {
                    onCategoryClick = fragment::onItemClick
                    state.F(onCategoryClick)
                }
                // The fragment itself is passed alongside its three callbacks.
                CategoryScreen(
                    categoryList,
                    onDone as () -> Unit,
                    onBackPressed as () -> Unit,
                    fragment,
                    onCategoryClick as (ItemTypeUiModel) -> Unit,
                    loading,
                    state,
                    0,
                )
            }

            else -> {
                // This is the same guard on the bits of p2 as in tag 0.
                if (!state.D(p2 and 1, p2 and 3 != 2)) {
                    state.x()
                    return
                }
                // This branch stores no callbacks. On each pass it reads four values from the
                // fragment and passes the fragment itself.
                val fragment = target as SettingsFragment
                val isSecureList = fragment.isSecureList()
                val signedIn = fragment.viewModel().isSignedIn()
                val accountName = fragment.authenticatorService.accountName()
                val listyWrapped = fragment.listyWrapped
                SettingsRoute(
                    isSecureList,
                    signedIn,
                    fragment,
                    accountName,
                    listyWrapped,
                    null,
                    state,
                    384,
                )
            }
        }
    }
}
