/*
 * Callback type for reward, close and video-completion events on AdImpBase.
 */
package ad.gromore;

import com.cysanor.ad.adbase.imp.AdImpBase;

public interface GroMoreRewardListener extends AdImpBase {
    void onRewardGranted();
    void onClose();
    void onVideoComplete();
}
