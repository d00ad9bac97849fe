/*
 * Serializable holder for one value, the last menses date as a long.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.bean;

import java.io.Serializable;

public class MensesOperationBean implements Serializable {
    public long lastMensesDate;
}
