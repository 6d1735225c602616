/*
 * Declares a class with no body, constructor parameters or supertype.
 */
package com.dorsario.navigation

class ExpandableRecyclerViewAdapter
