/*
 * Handles a tap on one row of MyIntegralListAdatper by branching on the type of the row's bound
 * object. For an EarnIntegralDataInfo, the earn type picks one action. It may open a link and save
 * an earn record, start AdvertisementService to download an app, or open an ad URL. It may also
 * submit a comment task, or open an installed app and download it when it is missing. For a
 * TaskIntegralDataInfo, the task's stored status from EarnItemManager and the account's integral
 * decide whether the adapter is asked to report and reward. Most clicks with data then log event
 * "2700" through the adapter. Every exit, including the early returns, reports the click to the
 * analytics auto-track helper.
 */
package com.ixneren.reader.index.adapter;

import android.content.Intent;
import android.view.View;

import com.ixneren.ads.AdvertisementService;
import com.ixneren.ads.utils.AdClickHandler;
import com.ixneren.dbservice.aidl.EarnIntegralItem;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.EarnIntegralDataInfo;
import com.ixneren.reader.index.entity.TaskIntegralDataInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadingStats;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EarnMoneyUtil.EarnItemManager;
import com.ixneren.reader.util.EarnMoneyUtil.EarnTaskReporter;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class IntegralItemClickListener implements View.OnClickListener {
    final MyIntegralListAdatper adapter;
    /**
     * Row position, passed as the first argument when an earn record is saved.
     */
    final int index;
    /**
     * Sent as the third field of the "2700" data log.
     */
    final int sourceId;
    /**
     * The object bound to the row; only the two data-info types trigger actions, and anything else
     * just logs.
     */
    final Object data;
    /**
     * Sent as the last field of the "2700" data log.
     */
    final String pageTag;

    IntegralItemClickListener(MyIntegralListAdatper adapter, Object data, int index, int sourceId, String str) {
        this.adapter = adapter;
        this.data = data;
        this.index = index;
        this.sourceId = sourceId;
        this.pageTag = str;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With null data nothing runs except click tracking.
        if (data != null) {
            String pack;
            int type;
            // Filled only by some branches and then handed to ReadingStats; unfilled branches
            // discard it.
            EarnIntegralItem earnIntegralItem = new EarnIntegralItem();
            Object obj = data;
            if (obj instanceof EarnIntegralDataInfo) {
                EarnIntegralDataInfo info = (EarnIntegralDataInfo) obj;
                // The download URL serves as both the link to open and the pack key of the saved
                // record.
                pack = info.getDownUrl();
                // Default record type; the book-comment branch overwrites it with the earn type.
                earnIntegralItem.setType("ZT");
                if (EarnIntegralDataInfo.isSkip(info.getEarnType())) {
                    AdClickHandler.openUrl(adapter.mContext, info.getDownUrl());
                    earnIntegralItem.setPack(pack);
                    earnIntegralItem.setTime(System.currentTimeMillis());
                    ReadingStats.saveEarnItem(index, 0, 8, pack, earnIntegralItem);
                } else if (EarnIntegralDataInfo.isDownLoad(info.getEarnType())) {
                    // The no-network toast does not stop the branch; the install check below still
                    // runs.
                    if (!NetworkUtils.isLoggedIn()) {
                        ToastUtil.showToast(R.string.no_net_work);
                    }
                    // The download service starts only when the package is absent, with the URL
                    // carried in the "Down_App_Action" extra.
                    if (!NetworkUtils.isAppInstalled(info.getPackageName())) {
                        Intent intent = new Intent(adapter.mContext, AdvertisementService.class);
                        intent.putExtra("Down_App_Action", info.getDownUrl());
                        adapter.mContext.startService(intent);
                        ToastUtil.showToast(R.string.down_app);
                    } else {
                        ToastUtil.showToast(R.string.down_app_already_installed);
                    }
                } else if (EarnIntegralDataInfo.isSkipAd(info.getEarnType())) {
                    // A finished status only adds a toast; the ad URL is opened anyway.
                    if(EarnIntegralItem.isFinish(adapter.getItemStatus(data))) {
                        ToastUtil.showToast(R.string.finish_task);
                    }
                    AdClickHandler.openAdUrl(adapter.mContext, pack, 256, info.getId());
                } else if (EarnIntegralDataInfo.isPostComment(info.getEarnType())) {
                    if(EarnIntegralItem.isFinish(adapter.getItemStatus(data))) {
                        ToastUtil.showToast(R.string.finish_task);
                    }
                    AdClickHandler.openAdUrl(adapter.mContext, pack, 256, info.getId());

                } else if (EarnIntegralDataInfo.isPostBookComment(info.getEarnType())) {
                    // Reads the status once so both checks below see the same value.
                    String itemStatus = adapter.getItemStatus(data);
                    if (EarnIntegralItem.isFinish(itemStatus)) {
                        ToastUtil.showToast(R.string.finish_task);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else if ((EarnIntegralItem.isGet(itemStatus)) || (EarnIntegralItem.isColse(itemStatus))) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else {
                        // The pack becomes the task id and the type becomes the earn type,
                        // replacing "ZT", before the comment task is handled.
                        earnIntegralItem.setPack("" + info.getId());
                        earnIntegralItem.setTime(System.currentTimeMillis());
                        earnIntegralItem.setType("" + info.getEarnType());
                        ReadingStats.handleCommentTask(11, earnIntegralItem, R.string.common_comment);
                    }
                } else if (EarnIntegralDataInfo.isDownLoadOpen(info.getEarnType())) {
                    if (!NetworkUtils.isLoggedIn()) {
                        ToastUtil.showToast(R.string.no_net_work);
                    }
                    // If the app is installed it is opened and recorded under the pack plus
                    // "_open". Otherwise it is downloaded as in the plain download branch and the
                    // task is reported.
                    if (NetworkUtils.isAppInstalled(info.getPackageName())) {
                        NetworkUtils.openApp(GlobalApp.getInstance(), info.getPackageName());
                        earnIntegralItem.setPack(pack);
                        ReadingStats.saveEarnItem(index, 2, 4, pack + "_open", earnIntegralItem);
                    } else {
                        Intent intent = new Intent(adapter.mContext, AdvertisementService.class);
                        intent.putExtra("Down_App_Action", info.getDownUrl());
                        adapter.mContext.startService(intent);
                        ToastUtil.showToast(R.string.down_app);
                        EarnTaskReporter.report(info);
                    }
                }
            } else if (obj instanceof TaskIntegralDataInfo) {
                TaskIntegralDataInfo info2 = (TaskIntegralDataInfo) obj;
                String taskId = "" + info2.getId();
                // Status lookup is keyed by the id as text, so id 42 looks up "42"; a missing
                // entry makes the click do nothing but log.
                EarnIntegralItem info = EarnItemManager.getInstance().getItem(taskId);
                if (info != null) {
                    // Maps the stored status to a type: init gives 0, finished gives 2, and any
                    // other status gives -1, which blocks the reward call below.
                    if (EarnIntegralItem.isInit(info.getStatus())) {
                        type = 0;
                    } else if (EarnIntegralItem.isFinish(info.getStatus())) {
                        type = 2;
                    } else {
                        type = -1;
                    }
                    // Needs account data, since the balance check reads the account's integral.
                    if ((type == 0 ||
                            type == 2) &&
                            GlobalApp.getInstance().getAccountData() != null) {
                        // A required integral above the balance shows the shortage tip. For
                        // example, 50 against a balance of 30 shows it, while 50 against 50 goes
                        // on to the reward call.
                        if (info2.getMortgageIntegral() >
                                GlobalApp.getInstance().getAccountData().getIntegral()) {
                            if (adapter.mContext != null) {
                                ToastUtil.showToast2(adapter.mContext.getResources().getString(R.string.
                                        reward_tips));
                            } else {
                                // Literal fallback tip, used when the adapter has no context to
                                // read the string resource from.
                                ToastUtil.showToast2("当前积分不足，请先赚取积分。");
                            }
                        } else {
                            // Status and my-task id are parsed as ints, so non-numeric values
                            // throw NumberFormatException here.
                            adapter.getReportAndReward(info2.getTaskId(), Integer.parseInt(info.
                                    getStatus()), Integer.parseInt(info.getMyTaskId()), type, info2.
                                    getTargetType(), info);
                        }
                    }
                }
            }
            // The second field is "1-" plus the model type, or 3 when no integral data is set; for
            // example, model type 5 gives "1-5".
            adapter.sendDataLog("2700", "1-" + (adapter.mIntegralData != null ?
                    adapter.mIntegralData.getModelType() : 3), "" + sourceId, pageTag);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
