package com.nortezo.www.partysystemmasses.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    /**
     * 把 json 数组解析成列表
     * @param json 数组的 json
     * @param type 列表的类型，如 new TypeToken<ArrayList<X>>(){}.getType()
     */
    public static <T> List<T> parseJSONArray(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
