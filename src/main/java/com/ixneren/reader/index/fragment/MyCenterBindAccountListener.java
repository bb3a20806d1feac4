/*
 * Reacts to the bind-account dialog for one account. Choosing to bind only logs action 2523 with
 * code 1-3 to two loggers. Skipping logs code 1-2 and launches BookDetailLauncher with the
 * account's id as a string, plus its logo, nickname and VIP flag.
 */
package com.ixneren.reader.index.fragment;

import android.app.Activity;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.dialog.BindAccountDialog;
import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.util.helper.ClickEventLogger;

class MyCenterBindAccountListener implements BindAccountDialog.BindListener {
    final MyCenterFragment fragment;
    final AccountData data;

    @Override
    public void onBind() {
        ActionLogger.getInstance().log("2523", "1-3");
        ClickEventLogger.log(this.fragment.getActivity(), "", "2523", "1-3");
    }

    MyCenterBindAccountListener(MyCenterFragment myCenterFragment, AccountData accountData) {
        this.fragment = myCenterFragment;
        this.data = accountData;
    }

    @Override
    public void onSkipBind() {
        ActionLogger.getInstance().log("2523", "1-2");
        Activity activity = this.fragment.getActivity();
        // The id is converted to a String by appending it to a StringBuilder, so whatever getId
        // returns is passed on in its string form.
        StringBuilder sb = new StringBuilder();
        sb.append(this.data.getId());
        sb.append("");
        BookDetailLauncher.launch(activity, sb.toString(), true, this.data.getLogo(), this.data.getNickName(), this.data.isCowCardVip());
    }
}
