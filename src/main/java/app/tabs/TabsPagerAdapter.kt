/*
 * Supplies one page per entry in tabs. Each page is a TabContentFragment given a copy of that
 * tab's content under "arg_content", the key the fragment reads.
 */
package app.tabs

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import pro.listy.presentationcommon.model.ItemUiModel

class TabsPagerAdapter(
    fragment: Fragment,
    val item: ItemUiModel,
    val tabs: List<TabItem>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = tabs.size

    /** Each page lists its tab's rows. */
    override fun createFragment(position: Int): Fragment =
        TabContentFragment().apply { arguments = bundleOf("arg_content" to ArrayList(tabs[position].content)) }
}
