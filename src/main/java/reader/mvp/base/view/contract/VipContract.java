package reader.mvp.base.view.contract;

import com.ixneren.reader.index.entity.VipPackageInfo;

import java.util.List;

/**
 * The VIP purchase screen and its presenter.
 */
public interface VipContract {

    interface VipView {
        /** The packages on sale, in the server's order. */
        void responseVipPackageInfo(List<VipPackageInfo> list);
    }
}
