/*
 * Serializable row model filled by the IReadyConceiveData builders: styled tip text, an optional
 * action label, a drawable id and a click code.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class ReadyConceiveBean implements Serializable {
    public SpannableStringBuilder tips;
    public String menuTips;
    public int iconId;
    public int clickType;
}
