/*
 * Callback type adding a single dismissal notification to AdImpBase.
 */
package ad.vivo;

import com.cysanor.ad.adbase.imp.AdImpBase;

public interface VivoDismissListener extends AdImpBase {
    void onADDismissed();
}
