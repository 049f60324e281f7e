// Stand-in for the uni-app host's SDK (not served): the host sets mUniSDKInstance, the calling page.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public abstract class UniModule {
    public AbsSDKInstance mUniSDKInstance;
}
