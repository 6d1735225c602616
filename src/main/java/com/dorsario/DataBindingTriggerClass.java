/*
 * Declares an empty public class that has no fields and no methods.
 */
package com.dorsario;

public class DataBindingTriggerClass {
}
