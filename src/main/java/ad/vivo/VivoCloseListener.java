/*
 * Callback type adding a single onClose notification to AdImpBase.
 */
package ad.vivo;

import com.cysanor.ad.adbase.imp.AdImpBase;

public interface VivoCloseListener extends AdImpBase {
    void onClose();
}
