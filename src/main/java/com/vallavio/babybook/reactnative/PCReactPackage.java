package com.vallavio.babybook.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.vallavio.babybook.reactnative.component.PCImage;
import com.vallavio.babybook.reactnative.moudle.PCFetch;
import com.vallavio.babybook.reactnative.moudle.PCModule;
import com.vallavio.babybook.reactnative.moudle.PCToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's React Native bridge with the React host: the modules PCModule, PCFetch and
 * PCToast, and the PCImage view.
 */
public class PCReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new PCModule(reactContext));
        modules.add(new PCFetch(reactContext));
        modules.add(new PCToast(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new PCImage());
    }
}
