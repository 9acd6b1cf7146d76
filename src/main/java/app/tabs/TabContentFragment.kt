/*
 * A page fragment that reads a string list from its arguments and shows it in a vertical
 * RecyclerView through TabContentAdapter. The list is submitted only after the layout manager and
 * adapter are attached.
 */
package app.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import pro.listy.R

class TabContentFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.item_tab_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing bundle or missing "arg_content" key yields an empty list, so the page shows no
        // rows.
        val content = arguments?.getStringArrayList("arg_content") ?: arrayListOf()

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = TabContentAdapter(TabContentAdapter.TabContentDiffCallback())
        val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        manager.isItemPrefetchEnabled = true
        recyclerView.apply {
            setLayoutManager(manager)
            this.adapter = adapter
            // Declares that the RecyclerView's size does not depend on adapter contents.
            setHasFixedSize(true)
            // With nested scrolling off, scrolling is left to an enclosing container.
            isNestedScrollingEnabled = false
        }
        // The first submission is diffed against an empty list, so every row is inserted.
        adapter.submitList(content)
    }
}
