/*
 * An empty public class with no fields, methods or state.
 */
package com.vallavio.babybook;

public class DataBindingTriggerClass {
}
