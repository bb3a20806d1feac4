package com.comm.advert.bridge;

/**
 * Bridge to the Pangle (TT) video ad module. The module is created by class name at start-up
 * (AdSdkInitializer.registerAdManagers) and kept in GlobalApp under that name.
 */
public interface TTVideoAdManagerBridge {
}
