package com.zenvobex.mobile.common.vo;

/**
 * 当前选择站点
 */
public class MonitorSiteDto {
}
