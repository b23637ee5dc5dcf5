/*
 * Wraps the server's mobile endpoints, one method per service path. Each method builds a
 * RequestParams from its arguments and sends it as a POST through FpiAsyncHttpClient to a path
 * relative to the client's base address. Nothing is returned: the caller's
 * AsyncHttpResponseHandler receives the response or the failure asynchronously. The class holds no
 * state, so its methods can be called in any order and on any instance.
 */
package com.zenvobex.epma.water.http;

import com.zenvobex.mobile.common.http.FpiAsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class FpiAsyncHttpClientService {

    /**
     * 经纬度获取行政区域信息
     *
     * @param longitude  经度
     * @param latitude   纬度
     * @param hanlder
     */
    public void getAreaByLocation(String longitude, String latitude, AsyncHttpResponseHandler hanlder) {
        // The longitude and latitude strings are passed through unchanged; their format is left to
        // the caller.
        String url = "/mobile/mobile/service/wmsGetAreaByLocation.do";
        RequestParams params = new RequestParams();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 获取行政区域信息列表
     *
     * @param hanlder
     */
    public void getAreaList(AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/wmsGetAreaList.do";
        RequestParams params = new RequestParams();
        // Sent with an empty parameter set; the endpoint needs no filters.
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 根据监测ID获取对应监测因子信息
     *
     * @param id
     * @param code
     * @param time
     * @param hanlder
     */
    public void getMonitorFactorInfo(String id, String code, String time,
                                     AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/wmsGetMonitorFactorInfo.do";
        RequestParams params = new RequestParams();
        // id, code and time go through unchanged as strings; this method does not parse or check
        // them.
        params.put("id", id);
        params.put("code", code);
        params.put("time", time);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 获取发布的监测因子类型列表
     *
     * @param type
     * @param hanlder
     */
    public void getPublishFactor(String type, AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/wmsGetPublishFactor.do";
        RequestParams params = new RequestParams();
        params.put("type", type);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 根据CODE获取地表水监测点点位的某月的统计信息
     *
     * @param id
     * @param hanlder
     */
    public void getSurfaceSiteDto(String id, AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/wmsGetSurfaceSiteDto.do";
        RequestParams params = new RequestParams();
        params.put("id", id);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 获取地表水
     * @param id
     * @param hanlder
     */
    public void getPublicSurfaceSiteDto(String id, AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/wmsGetHistoryDatas.do";
        RequestParams params = new RequestParams();
        // Unlike the neighbouring methods, the site id goes out under the key "siteId" rather than
        // "id", to match this endpoint.
        params.put("siteId", id);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 根据CODE获取地表水监测点点位的某月的统计信息
     *
     * @param id
     * @param hanlder
     */
    public void getSurfaceWaterDto(String id, AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/wmsGetSurfaceWaterDto.do";
        RequestParams params = new RequestParams();
        // This method has the same signature and parameter key as getSurfaceSiteDto. Only the
        // service path differs.
        params.put("id", id);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 根据CODE获取给定年份周数区间内的地表水跟踪报表
     *
     * @param id
     * @param year
     * @param week
     * @param hanlder
     */
    public void getSurfaceWaterReport(String id, String year, String week, AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/wmsGetSurfaceWaterReport.do";
        RequestParams params = new RequestParams();
        // year and week are forwarded as separate string fields; working out a range from them is
        // left to the server.
        params.put("id", id);
        params.put("year", year);
        params.put("week", week);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 根据输入关键字查询满足条件的区域信息
     *
     * @param name
     * @param longitude
     * @param latitude
     * @param hanlder
     */
    public void searchArea(String name, String longitude, String latitude,
                           AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/wmsSearchArea.do";
        RequestParams params = new RequestParams();
        // All three fields are always put, even when the caller only has a keyword or only
        // coordinates.
        params.put("name", name);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     *查询行政区域地图信息
     * @param longitude 经度
     * @param latitude 纬度
     * @param hanlder
     */
    public void searchAreaData(String longitude, String latitude, AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/wmsSearchAreaData.do";
        RequestParams params = new RequestParams();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // The regionId key is always sent with an empty value, so the lookup depends only on the
        // coordinates.
        params.put("regionId", "");
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 根据经纬度以及时间（年月）查询行政区域监测信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param year      "2017"
     * @param month     "01"
     * @param hanlder
     */
    public void searchAreaDataByYearAndMonth(String longitude, String latitude,
                                             String year, String month, AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/wmsSearchAreaDataByYearAndMonth.do";
        RequestParams params = new RequestParams();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // Per the Javadoc examples, year is four digits and month is a two-digit string such as
        // "01". No padding or checking happens here.
        params.put("year", year);
        params.put("month", month);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 用户登录校验
     *
     * @param userName
     * @param password
     * @param hanlder
     */
    public void userLogin(String userName, String password, AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/userLogin.do";
        RequestParams params = new RequestParams();
        // The credentials are put into the form as given. The login result comes back only through
        // the handler.
        params.put("userName", userName);
        params.put("password", password);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 同步服务:手机端请求更新参数类别数据
     *
     * @param maxvalue
     * @param typeCode
     * @param hanlder
     */
    public void synchGetChangedNodes(String maxvalue, String typeCode, AsyncHttpResponseHandler hanlder) {

        String url = "/mobile/mobile/service/synchGetChangedNodes.do";
        RequestParams params = new RequestParams();
        // maxvalue is the marker the client sends so the server can return the nodes changed since
        // then. It is forwarded as a string without checks.
        params.put("maxvalue", maxvalue);
        params.put("typeCode", typeCode);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 获取全量地图信息
     *
     * @param typeCode
     * @param id
     * @param hanlder
     */
    public void synchGetFullDtoMap(String typeCode, String id, AsyncHttpResponseHandler hanlder) {
        String url = "/mobile/mobile/service/synchGetFullDtoMap.do";
        RequestParams params = new RequestParams();
        params.put("typeCode", typeCode);
        // typeCode and id together pick which full map the server returns. Both are forwarded
        // unchanged.
        params.put("id", id);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }

    /**
     * 获取更新后被删除的节点信息
     *
     * @param nodeTypeCode
     * @param ids
     * @param hanlder
     */
    public void synchGetNeedDeleteNodes(String nodeTypeCode, String ids, AsyncHttpResponseHandler hanlder) {

        String url = "/mobile/mobile/service/synchGetNeedDeleteNodes.do";
        RequestParams params = new RequestParams();
        params.put("nodeTypeCode", nodeTypeCode);
        // ids is one string, so any joining of several ids must be done by the caller before this
        // call.
        params.put("ids", ids);
        FpiAsyncHttpClient.post(url, params, hanlder);
    }
}
