/*
 * Drives ExpandableListAdapter directly with a two-group menu where only Videos has children. It
 * checks group and child counts, child ids, and the views built for headers and children. It also
 * checks the selected child's state and icon tint when a child view is recycled for another child.
 */
package com.dorsario.navigation

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dorsario.AppTestRunner
import com.dorsario.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ExpandableListAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val home = ExpandedMenuModel("Home", 0, null)
    private val videos = ExpandedMenuModel("Videos", R.drawable.logo, null)
    /**
     * The children map is keyed by the group model itself; Home has no entry, so it counts zero
     * children.
     */
    private val adapter = ExpandableListAdapter(context, listOf(home, videos),
        mapOf(videos to listOf(ExpandedMenuModel("Movies", R.drawable.icon_more, null), ExpandedMenuModel("Series", 0, null))))
    private val parent = FrameLayout(context)

    private fun View.icon() = findViewById<ImageView>(R.id.menu_icon)
    private fun View.title() = findViewById<TextView>(R.id.menu_title).text.toString()

    @Test
    fun countsGroupsAndChildren() {
        assertEquals(2, adapter.groupCount)
        // A position past the end or a negative one also gives 0 instead of throwing.
        assertEquals(listOf(0, 2, 0, 0), listOf(0, 1, 2, -1).map { adapter.getChildrenCount(it) })
        // A child id is group * 100 + child: 1 * 100 + 5 = 105, even though group 1 has only two
        // children.
        assertEquals(105L, adapter.getChildId(1, 5))
        // Child 2 of a two-child group comes back null rather than throwing.
        assertNull(adapter.getChild(1, 2))
    }

    @Test
    fun showsHeadersAndMarksTheSelectedChild() {
        val header = adapter.getGroupView(0, false, null, parent)
        // A zero icon resource hides the icon, and a group without children hides the expand
        // arrow; INVISIBLE keeps the space of both in the row.
        assertEquals(listOf("Home", View.INVISIBLE, View.INVISIBLE),
            listOf(header.title(), header.icon().visibility, header.findViewById<View>(R.id.menu_expanded_icon).visibility))
        val expanded = adapter.getGroupView(1, true, null, parent)
        // An expanded group turns its arrow by 180 degrees.
        assertEquals(180f, expanded.findViewById<View>(R.id.menu_expanded_icon).rotation)

        // By the id rule 101 is group 1, child 1, so Series is selected and Movies is not.
        adapter.setSelectedChildId(101)
        val movies = adapter.getChildView(1, 0, false, null, parent)
        // Movies shows its own icon, with no colour filter since it is not selected.
        assertEquals(listOf("Movies", R.drawable.icon_more, false), listOf(movies.title(), shadowOf(movies.icon().drawable).createdFromResId, movies.isSelected))
        assertNull(movies.icon().colorFilter)
        // recycled for the selected child without an icon: the tinted default
        val series = adapter.getChildView(1, 1, true, movies, parent)
        assertEquals(listOf("Series", R.drawable.icon_left, true), listOf(series.title(), shadowOf(series.icon().drawable).createdFromResId, series.isSelected))
        assertNotNull(series.icon().colorFilter)
    }
}
