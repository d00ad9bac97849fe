/*
 * Callback that BabyHeadView calls with the new state after each eye icon toggle.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.baby;

public interface BabyOpenClickListener {

    void openClick(boolean isOpen);
}
