package com.calsalix.lib_track;

import com.calsalix.lib_track.bean.BaseTrackResponse;
import com.calsalix.lib_track.bean.SwitchBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 打点接口
 */
public interface TrackApi {

    /**
     * 开屏打点
     */
    @POST("/api/dataplatform/appReport/open")
    @Headers("Content-Type: application/json")
    Call<BaseTrackResponse<SwitchBean>> reportOpen();

    /**
     * 广告打点
     */
    @POST("/api/dataplatform/appReport/ad")
    @Headers("Content-Type: application/json")
    Call<BaseTrackResponse<String>> reportAdImpression(@Body RequestBody body);

    /**
     * 广告打点
     */
    @POST("/api/dataplatform/appReport/ad")
    @Headers("Content-Type: application/json")
    Call<BaseTrackResponse<String>> reportAdClick(@Body RequestBody body);
}
