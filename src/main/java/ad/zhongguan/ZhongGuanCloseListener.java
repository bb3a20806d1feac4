/*
 * Callback type adding a single onClose notification to AdImpBase.
 */
package ad.zhongguan;

import com.cysanor.ad.adbase.imp.AdImpBase;

public interface ZhongGuanCloseListener extends AdImpBase {
    void onClose();
}
