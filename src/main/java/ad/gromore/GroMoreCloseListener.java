/*
 * Callback type that adds a single onClose notification to AdImpBase.
 */
package ad.gromore;

import com.cysanor.ad.adbase.imp.AdImpBase;

public interface GroMoreCloseListener extends AdImpBase {
    void onClose();
}
