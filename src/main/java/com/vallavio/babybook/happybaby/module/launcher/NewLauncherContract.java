/*
 * Groups the launcher's model, view and presenter interfaces. The view receives
 * initUserAcceptProtocol and onError, and the presenter takes permission results, dialog showing
 * and ad parsing with a passed-in Gson.
 */
package com.vallavio.babybook.happybaby.module.launcher;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface NewLauncherContract {

    interface Model {
    }

    interface View extends BaseView {
        void initUserAcceptProtocol();

        void onError();
    }

    interface Presenter {
        void onRequestPermissionsResult(int requestCode,
                                        String[] permissions, int[] grantResults);

        void showDialog();

        void parseAD(Gson mGson);

    }
}
