/*
 * Configures the platform SDK at application start, with landscape on and debug off, before any
 * activity such as GameActivity initializes it.
 */
package com.velnetor.taptap;

import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.master.model.MasterConfig;

public class MyApplication extends MasterApplication {

    public void onCreate(){
        super.onCreate();
        MasterConfig config = new MasterConfig();
        config.setLandscape(true);
        config.setDebug(false);

        MasterSDK.getInstance().initApplication(this, config);
    }
}
