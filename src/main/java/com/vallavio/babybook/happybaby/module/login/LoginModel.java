package com.vallavio.babybook.happybaby.module.login;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

/**
 * 登录相关业务逻辑处理类
 */
public class LoginModel extends BaseModel implements LoginContract.Model {

}
