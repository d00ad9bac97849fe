/*
 * Event with no fields; receivers react to its type alone.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.event;

public class LogoutEvent {
}
