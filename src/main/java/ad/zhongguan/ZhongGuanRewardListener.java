/*
 * Callback type for reward, close and video-completion events on AdImpBase.
 */
package ad.zhongguan;

import com.cysanor.ad.adbase.imp.AdImpBase;

public interface ZhongGuanRewardListener extends AdImpBase {
    void onRewardGranted();

    void onClose();

    void onVideoComplete();
}
