/*
 * Mutable menu entry with a title, an iconImg, an optional Runnable action, and isSelectable,
 * which starts as true.
 */
package com.dorsario.navigation

class ExpandedMenuModel(var title: String, var iconImg: Int, var action: Runnable?) {
    var isSelectable: Boolean = true
}
