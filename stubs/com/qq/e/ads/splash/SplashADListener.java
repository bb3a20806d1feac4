// Stand-in for the GDT (Tencent) ad SDK's splash listener (third-party ad SDK).
package com.qq.e.ads.splash;

public interface SplashADListener {

    void onADPresent();

    void onADClicked();

    void onADDismissed();
}
