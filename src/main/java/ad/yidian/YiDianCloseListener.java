/*
 * Callback type adding a single onClose notification to AdImpBase.
 */
package ad.yidian;

import com.cysanor.ad.adbase.imp.AdImpBase;

public interface YiDianCloseListener extends AdImpBase {
    void onClose();
}
