package com.zenvobex.epma.water.app;

import com.zenvobex.mobile.common.app.CommonUrlConstants;

/**
 * Holds relative request paths for the app's service endpoints: account actions, sync, feedback,
 * surface-water data and area searches. Each is a path only, with no host; any new endpoint should
 * follow the same relative form.
 */
public class UrlConstants extends CommonUrlConstants {

	/**
	 * File endpoints under "/aqps": full picture, thumbnail snapshot and app download page.
	 */
	public static final String getPicResource = "/aqps/file/getPic.do";
	public static final String getPicThumb = "/aqps/file/snapshot1.do";
	public static final String appDownloadSite = "/aqps/activity/load/html5/download.do";
	
	
	/**
	 * Account, sync, device and feedback services share the "/mobile/mobile/service/" prefix.
	 */
	public static final String userLogin = "/mobile/mobile/service/userLogin.do";
	public static final String synchGetChangedNodes = "/mobile/mobile/service/synchGetChangedNodes.do";
	public static final String synchGetNeedDeleteNodes = "/mobile/mobile/service/synchGetNeedDeleteNodes.do";
	public static final String synchGetFullDtoMap = "/mobile/mobile/service/synchGetFullDtoMap.do";
	public static final String saveAndroidDevice = "/mobile/mobile/service/aqiSaveAndroidDevice.do";
	public static final String findPasswordBySendMail = "/mobile/mobile/service/aqiGetPass.do";
	public static final String saveDeviceToken = "/mobile/mobile/service/epesSaveDeviceToken.do";
	public static final String userChangePassword = "/mobile/mobile/service/userChangePassword.do";
	public static final String modifyUserInfo = "/mobile/mobile/service/aqiModifyUserInfo.do";
	public static final String judgeUserNameIsRepeat = "/mobile/mobile/service/judgeUserNameIsRepeat.do";
	public static final String registerUser = "/mobile/mobile/service/aqiRegisterUser.do";
	public static final String searchPushed = "/mobile/mobile/service/aqiSearchPushed.do";
	public static final String addFeedBack = "/mobile/mobile/service/aqiAddFeedBack.do";
	
	/**
	 * Surface-water data services, each named with the "wms" prefix.
	 */
	public static final String wmsGetSurfaceWaterReport = "/mobile/mobile/service/wmsGetSurfaceWaterReport.do";
	public static final String wmsGetAreaList = "/mobile/mobile/service/wmsGetAreaList.do";
	public static final String wmsGetAreaByLocation = "/mobile/mobile/service/wmsGetAreaByLocation.do";
	public static final String wmsGetSurfaceSiteDto = "/mobile/mobile/service/wmsGetSurfaceSiteDto.do";
	public static final String wmsGetSurfaceWaterDto = "/mobile/mobile/service/wmsGetSurfaceWaterDto.do";
	public static final String wmsGetPublishFactor = "/mobile/mobile/service/wmsGetPublishFactor.do";
	public static final String wmsGetMonitorFactorInfo = "/mobile/mobile/service/wmsGetMonitorFactorInfo.do";
	public static final String wmsGetHistoryDatas = "/mobile/mobile/service/wmsGetHistoryDatas.do";
	
	/**
	 * Area search endpoints; the last one filters area data by year and month.
	 */
	public static final String wmsSearchArea = "/mobile/mobile/service/wmsSearchArea.do";
	public static final String wmsSearchAreaData = "/mobile/mobile/service/wmsSearchAreaData.do";
	public static final String wmsSearchAreaDataByYearAndMonth = "/mobile/mobile/service/wmsSearchAreaDataByYearAndMonth.do";
	
}
