/*
 * An empty open Fragment subclass that other fragments can extend.
 */
package com.dorsario.extensions

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
}
