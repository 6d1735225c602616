/*
 * Keeps untyped pager items, an optional preselected item and the fragment; getItem returns null
 * for any index outside the list instead of throwing.
 */
package com.dorsario.fragment.picture

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

class SwipePictureViewModel : ViewModel() {

    var data: List<Any> = emptyList()
    var preselect: Any? = null

    var fragment: Fragment? = null
    val adapter = PagerAdapter(this)

    fun getItem(index: Int) : Any? {
        return if (index < 0 || index >= data.size) null else data[index]
    }

}
