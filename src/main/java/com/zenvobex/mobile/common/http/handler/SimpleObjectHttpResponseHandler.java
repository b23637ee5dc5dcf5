/*
 * Deserializes the extracted result text into one object of the given class and passes it to
 * OnResult inside a TaskResult.
 */
package com.zenvobex.mobile.common.http.handler;

import com.zenvobex.mobile.common.task.TaskResult;
import com.google.gson.Gson;

public abstract class SimpleObjectHttpResponseHandler<T> extends BaseAsyncHttpResponseHandler {
    Gson gson = new Gson();
    private Class<?> cls;

    public SimpleObjectHttpResponseHandler(Class<?> cls) {
        this.cls = cls;
    }

    @Override
    public void onFpiSuccess(String result) {
        TaskResult<T> mTaskResult = new TaskResult<T>();
        try {
            // Gson maps the text onto cls; the cast to T is unchecked, so cls must match T.
            T data = (T) gson.fromJson(result, cls);
            mTaskResult.setData(data);
            mTaskResult.setCode(1);
            mTaskResult.setMsg("成功");
        } catch (Exception e) {
            // Code -3 marks a parse failure and keeps the exception. Callers can tell it apart
            // from code -1, which onFpiFailure uses for network or server errors.
            mTaskResult.setCode(-3);
            mTaskResult.setException(e);
            mTaskResult.setMsg("失败");
        }
        OnResult(mTaskResult);
    }

    @Override
    public void onFpiFailure(Throwable throwable, String string) {
        TaskResult<T> value = new TaskResult<T>();
        value.setCode(-1);
        value.setErrorMsg(string);
        OnResult(value);
    }

    protected abstract void OnResult(TaskResult<T> value);
}
