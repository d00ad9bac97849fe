/*
 * Empty base class with only a no-argument constructor; it holds no state or behavior.
 */
package com.vallavio.babybook.happybaby.common.base;

public class BaseModel{

    public BaseModel() {
    }


}
