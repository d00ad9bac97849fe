package com.vallavio.babybook.tools.widget.calendar;

import java.util.Calendar;

/**
 * One cell of a month card: its date (null for a blank cell before or after the month) and
 * whether it can be picked.
 */
public class CardGridItem {
	private final Calendar date;
	private final boolean enabled;

	public CardGridItem(Calendar date, boolean enabled) {
		this.date = date;
		this.enabled = enabled;
	}

	public Calendar getDate() {
		return date;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
