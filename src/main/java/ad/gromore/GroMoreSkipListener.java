/*
 * Callback type adding dismissal and skip notifications to AdImpBase.
 */
package ad.gromore;

import com.cysanor.ad.adbase.imp.AdImpBase;

public interface GroMoreSkipListener extends AdImpBase {
    void onAdDismissed();
    void onAdSkip();
}
