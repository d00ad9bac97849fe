/*
 * Model role of the one-tap login screen, with nothing beyond BaseModel.
 */
package com.vallavio.babybook.happybaby.module.login.check;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

public class LoginCheckModel extends BaseModel implements LoginCheckContract.Model {

}
