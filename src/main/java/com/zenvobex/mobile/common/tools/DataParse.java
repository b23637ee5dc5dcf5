/*
 * Converts between JSON and beans through one lazily built Gson and JsonParser shared by every
 * call. It converts XML to beans with an XStream built for each call, which denies all types
 * except nulls, primitives, collections, maps, a few value types and the requested classes and
 * their packages.
 */
package com.zenvobex.mobile.common.tools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.Dom4JDriver;
import com.thoughtworks.xstream.mapper.MapperWrapper;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DataParse {
	/**
	 * Created on first use and reused afterwards.
	 */
	private static Gson gson;
	private static JsonParser jsonParser;

	/**
	 * 将JSON字符串转换成JavaBean对象
	 * 
	 * @param jsonStr
	 *            json字符串
	 * @param classOfT
	 *            javabean类型
	 * @return JavaBean对象
	 */
	public static <T> T JsonToObject(String jsonStr, Class<T> classOfT) {
		gson = getGsonInstance();
		return gson.fromJson(jsonStr, classOfT);
	}

	/**
	 * 将JSON字符串转换成JavaBean集合
	 * 
	 * @param jsonStr
	 *            json字符串
	 * @param classOfT
	 *            javabean类型
	 * @return JavaBean集合
	 */
	public static <T> List<T> JsonToList(String jsonStr, Class<T> classOfT) {
		jsonParser = getJsonParser();
		gson = getGsonInstance();
		List<T> dataList = new ArrayList<T>();
		// The top level must be a JSON array, or getAsJsonArray throws. Each element is converted
		// on its own and the order is kept.
		JsonArray jsonArray = jsonParser.parse(jsonStr).getAsJsonArray();
		for (int i = 0; i < jsonArray.size(); i++) {
			JsonElement el = jsonArray.get(i);
			T tmp = gson.fromJson(el, classOfT);
			dataList.add(tmp);
		}
		return dataList;
	}

	/**
	 * 将javabean对象转换为json字符串
	 * 
	 * @param t
	 * @return json字符串
	 */
	public static <T> String ObjectToJson(T t) {
		gson = getGsonInstance();
		return gson.toJson(t);
	}
	
	/**
	 * 获取Gson实例对象
	 * 
	 * @return 一个Gson实例
	 */
	private static Gson getGsonInstance() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	/**
	 * 获取JsonParser实例对象
	 * 
	 * @return JsonParser实例
	 */
	private static JsonParser getJsonParser() {
		if (jsonParser == null) {
			jsonParser = new JsonParser();
		}
		return jsonParser;
	}
	
	
	
	/**
	 * xml转换成javabean对象
	 * 
	 * @param xml
	 * @param clazz
	 *            javabean的类型
	 * @return
	 */
	public static <T> T xmlToBean(String xml, Class<T>... clazz) {

		// The mapper override skips XML elements that have no matching field, instead of failing
		// on them.
		XStream xStream = new XStream(new Dom4JDriver()) {

			@Override
			protected MapperWrapper wrapMapper(MapperWrapper next) {
				return new MapperWrapper(next) {
					@Override
					@SuppressWarnings("rawtypes")
					public boolean shouldSerializeMember(Class definedIn,
							String fieldName) {
						// 忽略xml中Bean里没有对应字段的节点
						if (definedIn == Object.class) {
							// An element in this case is kept only when its name resolves to a
							// class.
							try {
								return this.realClass(fieldName) != null;
							} catch (Exception e) {
								return false;
							}
						}

						return super.shouldSerializeMember(definedIn,
								fieldName);
					}
				};
			}
		};
		// Reference attributes are not used, so each object is read from its own element.
		xStream.setMode(XStream.NO_REFERENCES);
		// Denies every type first; the allow rules below then open only the listed ones.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypeHierarchy(Map.class);
		xStream.allowTypes(new Class[] { String.class, Date.class,
				BigDecimal.class, BigInteger.class });
		xStream.allowTypes(clazz);
		// A class x.y.Z opens every class directly in package x.y.
		for (Class<T> c : clazz) {
			String name = c.getName();
			int dot = name.lastIndexOf('.');
			if (dot > 0) {
				xStream.allowTypesByWildcard(new String[] { name.substring(0,
						dot) + ".*" });
			}
		}
		// Reads aliases and other XStream annotations from the requested classes.
		xStream.processAnnotations(clazz);

		// The cast is unchecked, so a root of another type fails only where the caller uses the
		// result.
		return (T) xStream.fromXML(xml);
	}
}
