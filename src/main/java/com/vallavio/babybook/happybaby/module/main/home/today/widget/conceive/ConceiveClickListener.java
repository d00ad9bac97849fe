/*
 * Callback for taps on the baby change tip and the birth button in ConceiveInfoView.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.conceive;

public interface ConceiveClickListener {

    void babyChangeClick();

    void babyBirthClick();
}
