/*
 * Home page model with no behaviour beyond what BaseModel supplies.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

public class HomePageModel extends BaseModel implements HomePageContract.Model {

    public HomePageModel() {
    }
}
