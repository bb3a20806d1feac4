// Stand-in for the Pangle (TT) ad module's video ad manager (outside ad SDK module, created by class
// name at start-up and only kept): the app calls nothing on it.
package com.advert.ttadsdk;

import com.comm.advert.bridge.TTVideoAdManagerBridge;

public class TTVideoAdManager implements TTVideoAdManagerBridge {
}
