package app.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g6.o_2
import pro.listy.R

class TabContentFragment : o_2() {

    override fun j0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.item_tab_content, container, false)
    }

    override fun u0(view: View) {
        // A missing argument gives an empty list instead of failing.
        val content = B?.getStringArrayList("arg_content") ?: arrayListOf()

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = TabContentAdapter(TabContentAdapter.TabContentDiffCallback())
        z0()
        val manager: RecyclerView.o_2 = LinearLayoutManager(1)
        manager.h = true
        recyclerView.apply {
            setLayoutManager(manager)
            this.adapter = adapter
            setHasFixedSize(true)
            // The list takes no part in nested scrolling, so an enclosing scroll container handles
            // the scrolling.
            isNestedScrollingEnabled = false
        }
        // The content is submitted only after the adapter is attached to the list.
        adapter.x(content)
    }
}
