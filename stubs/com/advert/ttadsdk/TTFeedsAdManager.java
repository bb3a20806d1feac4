// Stand-in for the Pangle (TT) ad module's feed ad manager (outside ad SDK module, created by class
// name at start-up and only kept): the app calls nothing on it.
package com.advert.ttadsdk;

import com.comm.advert.bridge.TTFeedsAdManagerBridge;

public class TTFeedsAdManager implements TTFeedsAdManagerBridge {
}
