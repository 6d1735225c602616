/*
 * Exposes the current search keyword, order and result title, and a search entry point.
 */
package com.dorsario.fragment.search

interface ISearchViewModel {

    val searchKeyword: String?
    val searchOrder: String?
    val searchResultTitle: String?

    fun search(keyword: String?, order: String?)

}
