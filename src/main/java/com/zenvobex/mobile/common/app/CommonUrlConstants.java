/*
 * Request paths for the mobile services: weather, AQI data, forecasts, city and site searches,
 * file and picture fetching, QR codes and message details. Each value starts with "/" and holds
 * only a path, under three prefixes: /mobile/mobile/, /aqps/file/ and /epes/event/.
 */
package com.zenvobex.mobile.common.app;

/**
 * All but uploadFile are final String constants, inlined into classes that read them, so edits
 * need those classes rebuilt; uploadFile can be reassigned at run time.
 */
public class CommonUrlConstants {
	/**文件上传地址**/
	public static   String uploadFile="/mobile/mobile/upload.do";
	/**查询城市天气信息**/
	public static final String getWeatherInfoDataForCity="/mobile/mobile/service/aqiGetWeatherInfoDataForCity.do";
	/**查询城市区域站AQI排名信息数据站**/
	public static final String getAQICommonDataForCity="/mobile/mobile/service/aqiGetAQICommonDataForCity.do";
	/**获取最近24个小时空气质量AQI多因子数据**/
	public static final String getLatest24HoursAQIHourData="/mobile/mobile/service/aqiGetLatest24HoursAQIHourData.do";
	/**查询城市AQI天报文数据**/
	public static final String getCityAQIDayReportDatas="/mobile/mobile/service/aqiGetCityAQIDayReportDatas.do";
	/**查询城市区域站AQI数据(非分时)**/
	public static final String getAQIDetailDataForCity="/mobile/mobile/service/aqiGetAQIDetailDataForCity.do";
	/**查询城市子站空气质量简报数据**/
	public static final String  getChildSiteLatestAQIHourJudgeData= "/mobile/mobile/service/aqiGetChildSiteLatestAQIHourJudgeData.do";
	/**查询城市区域站AQI数据(分时)**/
	public static final String getAQIDetailDataForChildCity="/mobile/mobile/service/aqiGetAQIDetailDataForChildCity.do";
	/**查询城市AQI预报数据**/
	public static final String getAQIForecastDataForCity= "/mobile/mobile/service/aqiGetAQIForecastDataForCity.do";
	/**查询城市信息**/
	public static final String  searchCityInfos= "/mobile/mobile/service/aqiSearchCityInfos.do";
	/**查询点名称及其子点**/
	public static final String  searchSiteInfos="/mobile/mobile/service/aqiSearchSiteInfos.do";
	/**获取保存文件图片**/
	public final static String getPicResource="/aqps/file/getPic.do";
	/**获取缩略图***/
	public final static String getPicThumb="/aqps/file/snapshot1.do";
	/**获取活动分享二维码**/
	public static final String getShareQRCode="/epes/event/load/download.do";
	/**环境信息明细页**/
	public static final String serachMessageDetail = "/mobile/mobile/service/aqiSerachMessageDetail.do";
	
	
}
