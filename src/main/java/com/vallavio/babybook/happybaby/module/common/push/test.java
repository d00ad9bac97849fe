/*
 * Declares an empty public class in the push package with no fields or methods.
 */
package com.vallavio.babybook.happybaby.module.common.push;

public class test {
}
