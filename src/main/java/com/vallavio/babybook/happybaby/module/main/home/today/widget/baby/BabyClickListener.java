/*
 * Callback that BabyInfoView calls when its baby change tip is tapped.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.baby;

public interface BabyClickListener {

    void babyChangeClick();
}
