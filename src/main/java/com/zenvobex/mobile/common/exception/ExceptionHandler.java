/*
 * Logs an exception and shows a short toast whose text is picked by the exception's type. The
 * string resource is loaded through the context given at construction.
 */
package com.zenvobex.mobile.common.exception;

import android.content.Context;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.tools.ComToastTools;
import com.zenvobex.mobile.common.tools.DebugTool;

/**
 * ExceptionHandler<br>
 * 类描述：异常处理器<br>
 */
public class ExceptionHandler {

    /**
     * 上下文
     */
    private Context context = null;


    /**
     * Constructor<br>
     * <p>功能描述：构造方法</p><br>
     *
     * @param context Context
     */
    public ExceptionHandler(Context context) {
        this.context = context;
    }


    /**
     * handle<br>
     * <p>功能描述：异常处理</p><br>
     *
     * @param e Exception
     */
    public void handle(Exception e) {
        // A null exception is ignored, so nothing is logged and no toast appears.
        if (null != e) {
            DebugTool.error(e.toString(),e);
            // The checks run in order and the first matching instanceof wins. An exception that is
            // an instance of several listed types gets the message of the earliest one.
            if (e instanceof HttpRequestException) {
                showToast(R.string.com_http_request_exception);
            } else if (e instanceof HttpResponseException) {
                showToast(R.string.com_http_response_exception);
            } else if (e instanceof IllegalArgumentException) {
                showToast(R.string.com_illegal_argument_exception);
            } else if (e instanceof IllegalUrlException) {
                showToast(R.string.com_illegal_url_exception);
            } else if (e instanceof ImageDownloadException) {
                showToast(R.string.com_image_download_exception);
            } else if (e instanceof ImageFileNotFoundException) {
                showToast(R.string.com_image_file_not_found_exception);
            } else if (e instanceof NetworkNotFoundException) {
                showToast(R.string.com_network_not_found_exception);
            } else if (e instanceof SDCardNotFoundException) {
                showToast(R.string.com_sdcard_not_found_exception);
            } else if (e instanceof JsonParseException) {
                showToast(R.string.com_json_parse_exception);
            } else {
                // Any type not listed above, such as a plain RuntimeException, falls back to the
                // default prompt.
                showToast(R.string.com_default_prompt_msg);
            }
        }
    }

    private void showToast(int resId) {
        // 显示资源对应的文字而不是资源id
        String msg = this.context != null ? this.context.getString(resId) : "" + resId;
        ComToastTools.ShowMsg(this.context, msg, "s");
    }
}
