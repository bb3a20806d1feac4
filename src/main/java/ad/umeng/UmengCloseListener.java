/*
 * Callback type adding a single onClose notification to AdImpBase.
 */
package ad.umeng;

import com.cysanor.ad.adbase.imp.AdImpBase;

public interface UmengCloseListener extends AdImpBase {
    void onClose();
}
