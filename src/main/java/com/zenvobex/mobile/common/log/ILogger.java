package com.zenvobex.mobile.common.log;

/**
 * ILogger<br>
 * 类描述：日志接口<br>
 */
public interface ILogger {
    
    /**
     * information<br>
     * <p>功能描述：记录普通信息</p><br>
     *
     * @param tag     标签
     * @param content 内容
     */
    void i(String tag, String content);
    
    /**
     * verbose<br>
     * <p>功能描述：记录细节信息</p><br>
     *
     * @param tag     标签
     * @param content 内容
     */
    void v(String tag, String content);
    
    /**
     * warn<br>
     * <p>功能描述：记录警告信息</p><br>
     *
     * @param tag     标签
     * @param content 内容
     */
    void w(String tag, String content);
    
    /**
     * error<br>
     * <p>功能描述：记录错误信息</p><br>
     *
     * @param tag     标签
     * @param content 内容
     */
    void e(String tag, String content);
    
    /**
     * debug<br>
     * <p>功能描述：记录调试信息</p><br>
     *
     * @param tag     标签
     * @param content 内容
     */
    void d(String tag, String content);
    
    /**
     * println<br>
     * <p>功能描述：记录自定义类型信息</p><br>
     *
     * @param priority 类型int in {@link android.util.Log}
     * @param tag      标签
     * @param content  内容
     */
    void println(int priority, String tag, String content);
    
    /**
     * open<br>
     * <p>功能描述：打开记录日志</p><br>
     */
    void open();
    
    /**
     * close<br>
     * <p>功能描述：关闭日志记录</p><br>
     */
    void close();
    
}
