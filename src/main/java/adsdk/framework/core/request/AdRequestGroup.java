package adsdk.framework.core.request;

import java.util.List;

/**
 * A group of bidders for one slot: start() picks the bidder with the highest price and hands it
 * to the listener (null when the group is empty).
 */
public class AdRequestGroup {

    public interface OnGroupResultListener {
        void onResult(AdRequestBean winner);
    }

    private final OnGroupResultListener listener;
    private String groupId;
    private List<AdRequestBean> requests;

    public AdRequestGroup(OnGroupResultListener listener) {
        this.listener = listener;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRequests(List<AdRequestBean> requests) {
        this.requests = requests;
    }

    public void start() {
        AdRequestBean winner = null;
        if (requests != null) {
            for (AdRequestBean request : requests) {
                if (winner == null || request.getPrice() > winner.getPrice()) {
                    winner = request;
                }
            }
        }
        if (groupId != null && winner != null) {
            AdRequestManager.get(groupId).report(0, winner.getSdkId() + " wins at " + winner.getPrice());
        }
        listener.onResult(winner);
    }
}
