/*
 * Declares an empty public class with no fields or methods.
 */
package com.vallavio.babybook.happybaby.common.libraries.network;

public class test {

}
