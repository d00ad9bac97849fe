/*
 * An empty model that only inherits BaseModel and fills the launcher contract's model role.
 */
package com.vallavio.babybook.happybaby.module.launcher;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

public class NewLauncherModel extends BaseModel implements NewLauncherContract.Model {

    public NewLauncherModel() {
        super();
    }
}
