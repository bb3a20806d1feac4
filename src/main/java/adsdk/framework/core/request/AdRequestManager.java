package adsdk.framework.core.request;

import com.common.libraries.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of one slot's ad round, by key (slot id, or slot id + "_child" + SDK for a group): the
 * bidders added so far, how many may run, and whether an ad of the round was shown (valid).
 */
public class AdRequestManager {

    private static final Map<String, AdRequestManager> MANAGERS = new HashMap<>();

    private final String key;
    private final List<AdRequestBean> requests = new ArrayList<>();
    private int maxCount;
    private int currentCount;
    private boolean valid;

    private AdRequestManager(String key) {
        this.key = key;
    }

    public static synchronized AdRequestManager get(String key) {
        AdRequestManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new AdRequestManager(key);
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    /** True once an ad of this round was shown. */
    public boolean isValid() {
        return valid;
    }

    /** Logs a step of the round: type 0 request, 1 success (the round is then valid), 2 failure. */
    public void report(int type, String message) {
        if (type == 1) {
            valid = true;
        }
        LogUtils.debug("AdRequestManager", key + " [" + type + "] " + message);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    /** Number of bidders added. */
    public int getCount() {
        return requests.size();
    }

    public void addRequest(AdRequestBean request) {
        requests.add(request);
    }
}
