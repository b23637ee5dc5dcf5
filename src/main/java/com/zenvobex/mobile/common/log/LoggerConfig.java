package com.zenvobex.mobile.common.log;

/**
 * LoggerConfig<br>
 * 类描述：日志配置 如果设置DEBUG为false 则不会再控制台打印日志<br>
 */
public class LoggerConfig {
    
    /**
     * Whether debug log and error info is printed out.
     */
    public static boolean DEBUG = true;
    
}
