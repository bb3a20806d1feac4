/*
 * Receives reward video callbacks for one tile position. Only onError, which logs, and
 * onVideoComplete act; the other callbacks are empty.
 */
package com.ixneren.welfare.adapter;

import com.ixneren.welfare.entity.WelfAreActBean;
import com.common.libraries.log.LogUtils;

import reader.ads.reward.video.callback.RewardVideoCallback;

class RewardVideoListener implements RewardVideoCallback {

    final ActAdapter adapter;
    final int position;

    RewardVideoListener(ActAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onError(Object... args) {
        LogUtils.debug("error");
    }

    @Override
    public <T> void onData(T data) {
    }

    @Override
    public void onAdShow(Object... args) {
    }

    @Override
    public void onAdClick(Object... args) {
    }

    @Override
    public void onVideoComplete() {
        LogUtils.debug("onVideoComplete");
        // Bumps the adapter counter, lowers the entry's remaining count by one, redraws the tile
        // and requests the reward with the activity id as a string. With reqNum 5 and residueNum 2
        // the label goes from 3/5 to 4/5.
        adapter.number++;
        int residueNum =  adapter.listAct.get(position).getResidueNum();
        adapter.listAct.get(position).setResidueNum( residueNum-1);
        adapter.notifyItemChanged(position);
        if (adapter.rewardIndexPresente != null) {
            adapter.rewardIndexPresente.getWatchVideoRewards(-1, 6, adapter.listAct.get(position).getId()+"", 0);
        }
    }

    @Override
    public void onADClose() {
    }
}
