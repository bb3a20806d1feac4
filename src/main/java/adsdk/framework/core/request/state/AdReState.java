package adsdk.framework.core.request.state;

/**
 * Where one ad of a bidding group reports its outcome: report(type, requestCount, result
 * (1 shown, 0 failed), cycleCount).
 */
public interface AdReState {

    void report(int type, int requestCount, int result, int cycleCount);
}
