/*
 * Adds nothing to Episode; it is the element type of Video's seasons list.
 */
package com.dorsario.model;

public class Season extends Episode  {
}
