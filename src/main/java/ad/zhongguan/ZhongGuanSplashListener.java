/*
 * Callback type for shown, clicked, dismissed, loaded and skip events, extending AdImpBase.
 */
package ad.zhongguan;

import com.cysanor.ad.adbase.imp.AdImpBase;

public interface ZhongGuanSplashListener extends AdImpBase {
    void onAdShown();

    void onAdClicked();

    void onAdDismissed();

    void onAdLoaded();

    void onAdSkip();
}
