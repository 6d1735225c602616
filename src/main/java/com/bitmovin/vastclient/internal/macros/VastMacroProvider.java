/*
 * Contract that takes a requested set of macros and a context and returns the macros to use.
 */
package com.bitmovin.vastclient.internal.macros;

import com.bitmovin.vastclient.internal.InternalPlayerApi;

import java.util.Set;

@InternalPlayerApi
public interface VastMacroProvider {
    Set<Macro> getMacros(Set<? extends Macro> macros, MacroContext context);
}
