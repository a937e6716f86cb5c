// Stand-in for the StartApp ad type: the ad service is not rebuilt.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
