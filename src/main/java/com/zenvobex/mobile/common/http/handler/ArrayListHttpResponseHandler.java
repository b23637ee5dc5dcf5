/*
 * Turns the extracted result text of a response into a list of objects and hands it to OnResult.
 * The list is wrapped in a TaskResult with code 1 on success or -1 on any failure.
 */
package com.zenvobex.mobile.common.http.handler;

import com.zenvobex.mobile.common.task.TaskResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListHttpResponseHandler<T> extends BaseAsyncHttpResponseHandler {
    Gson gson = new Gson();
    /**
     * Gson deserializes each element into this type; the unchecked cast to T assumes it matches
     * the subclass's type argument.
     */
    private Class<?> cls;

    public ArrayListHttpResponseHandler(Class<?> cls) {
        this.cls = cls;
    }


    @Override
    public void onFpiSuccess(String result) {
        TaskResult<List<T>> mTaskResult = new TaskResult<List<T>>();
        try {
            List<T> dataList = new ArrayList<T>();
            JsonParser parser = new JsonParser();
            // The text must be a JSON array, and an object or malformed text throws here and is
            // caught below. For "[{},{}]" the loop yields a two-element list, and "[]" yields an
            // empty list with code 1.
            JsonArray jsonArray = parser.parse(result).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement el = jsonArray.get(i);
                T tmp = (T) gson.fromJson(el, cls);
                dataList.add(tmp);
            }
            mTaskResult.setCode(1);
            mTaskResult.setData(dataList);
        } catch (Exception e) {
            // A parse failure sets no error message, unlike onFpiFailure, which passes on the
            // server or network text.
            mTaskResult.setCode(-1);
            mTaskResult.setData(null);
        }
        OnResult(mTaskResult);
    }

    @Override
    public void onFpiFailure(Throwable throwable, String string) {
        TaskResult<List<T>> mTaskResult = new TaskResult<List<T>>();
        mTaskResult.setCode(-1);
        mTaskResult.setErrorMsg(string);
        OnResult(mTaskResult);
    }

    protected abstract void OnResult(TaskResult<List<T>> result);
}
