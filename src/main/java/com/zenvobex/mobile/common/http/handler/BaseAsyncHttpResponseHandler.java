/*
 * Unwraps server replies of the form {"result":...,"errMsg":...}. onSuccess extracts the result
 * field and passes it to onFpiSuccess; when that field is null, it extracts errMsg and passes it
 * to onFpiFailure. Transport failures from AsyncHttpClient also reach onFpiFailure, so subclasses
 * implement only the two abstract callbacks.
 */
package com.zenvobex.mobile.common.http.handler;

import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.tools.DebugTool;
import com.zenvobex.mobile.common.tools.StringTool;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    private static final String TAG = "BaseAsyncHttpResponseHandler";

    /**
     * Raw body of the last successful response, or null until onSuccess runs.
     */
    private String resultString = null;

    public BaseAsyncHttpResponseHandler() {
    }

    protected String getRecieveData() {
        return resultString;
    }

    @Override
    public void onFailure(Throwable throwable, String string) {
        super.onFailure(throwable, string);
        onFpiFailure(throwable, string);

    }

    @Override
    public void onSuccess(String result) {

        super.onSuccess(result);

        DebugTool.info("接收的数据:" + result);

        resultString = result;
        // An empty or null body triggers neither callback, so the caller never hears back.
        if (!StringTool.isEmpty(result)) {
            String mValue = parseData(result);
            DebugTool.info("解析后的的mValue:" + mValue);
//				这个将转换过后的数据传给回调函数，避免做重复性操作
            if (!mValue.equals("null")) {
                onFpiSuccess(mValue);
            } else {
//				处理失败 的情况，得到errmsg后的错误信息
                String error = parseDataError(result);
                // Checks the whole raw body, not the extracted message.
                judgeError(resultString);
                onFpiFailure(null, error);
            }
        }
    }


    private void judgeError(String error) {
        // Clearing the stored session id means FpiAsyncHttpClient sends an empty sessionId on the
        // next request.
        if (error.contains("]未登录或会话已过期")) {
            CommonBaseApplication.mCommonUser.setSessionId("");
        }

    }

    private String parseDataError(String result) {
        JSONObject mJson;
        try {
//			解析失败时仍旧返回源字符串
            mJson = new JSONObject(result);

            // Same extraction as parseData, applied to the errMsg field.
            int resultint = result.indexOf("\"errMsg\":");

            int istart = resultint + "\"errMsg\":".length();
            if (result.length() > istart + 1) {
                if (result.charAt(istart) == '[') {
                    result = mJson.getString("errMsg").toString();
                } else {
                    if (mJson.getString("errMsg") == null) {
                        result = null;
                    } else {
                        result = mJson.getString("errMsg").toString();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    private String parseData(String result) {
        JSONObject mJson;
        try {
//			解析失败时仍旧返回源字符串
            mJson = new JSONObject(result);

            // Finds where the value starts. For {"result":[1,2]}, indexOf gives 1 and istart 10,
            // which is the '['. Both branches read the field as text, so "[1,2]" is returned for
            // an array and abc for the string "abc".
            int resultint = result.indexOf("\"result\":");

            int istart = resultint + "\"result\":".length();
            if (result.length() > istart + 1) {
                if (result.charAt(istart) == '[') {
                    result = mJson.getString("result").toString();
                } else {
                    if (mJson.getString("result") == null) {
                        result = null;
                    } else {
                        result = mJson.getString("result").toString();
                    }
                }
            }

        } catch (JSONException e) {
            // A missing result key makes getString throw, so execution lands here and the whole
            // original body is returned. onSuccess then passes that body to onFpiSuccess.
            e.printStackTrace();
        }

        return result;
    }


    public abstract void onFpiSuccess(String result);

    public abstract void onFpiFailure(Throwable throwable, String string);
}
