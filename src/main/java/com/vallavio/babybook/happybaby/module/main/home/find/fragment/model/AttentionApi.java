/*
 * Declares an empty interface, with no methods to call or implement.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

public interface AttentionApi {
}
