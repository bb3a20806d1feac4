package kernel.dispatch.base.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixneren.reader.ui.SecondContainerActivity;

/**
 * Opens the page a client:// link names: client://ranking (the book stacks at a ranking,
 * SecondContainerActivity flag 6), client://store (the store list, flag 8) and
 * client://store_child (a category or board book list, flag 9). Other links are ignored.
 */
public final class ActionDispatcher {

    private ActionDispatcher() {
    }

    /** Returns true when the link was understood and its page started. */
    public static boolean dispatch(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"client".equals(uri.getScheme())) {
            return false;
        }
        Intent intent;
        switch (uri.getHost() == null ? "" : uri.getHost()) {
            case "ranking":
                intent = SecondContainerActivity.createIntent2(context, 6, uri.getQueryParameter("currentBookRankType"),
                        uri.getQueryParameter("rankClassifyType"), uri.getQueryParameter("from"));
                break;
            case "store":
                intent = SecondContainerActivity.createIntent(context, 8);
                break;
            case "store_child":
                intent = SecondContainerActivity.createIntent(context, 9, uri.getQueryParameter("flid"),
                        uri.getQueryParameter("mChannelType"), uri.getQueryParameter("pindaoId"),
                        uri.getQueryParameter("mLeftTypeName"), uri.getQueryParameter("modle_name"),
                        uri.getQueryParameter("mBoardName"), uri.getQueryParameter("mAction"),
                        uri.getQueryParameter("from"));
                break;
            default:
                return false;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
