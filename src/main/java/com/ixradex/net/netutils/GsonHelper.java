/*
 * Two Gson setups share one date format: gson maps JSON to and from given classes and also backs
 * clone and fromJsonList, while plain, used only by fromJson(String), reads untyped JSON into
 * Lists, Maps and numbers.
 */
package com.ixradex.net.netutils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberStrategy;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;

/**
 * JSON of the requests, the replies and the stored objects. Dates go as "yyyy-MM-dd HH:mm:ss".
 */
public class GsonHelper {

	/** Replies and stored objects of a given class; numbers read into Object are Double. */
	private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	/**
	 * Plain JSON values (fromJson(String)): numbers keep their kind, Integer, else Long, else Double.
	 */
	private static final Gson plain = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.setObjectToNumberStrategy(new ToNumberStrategy() {
				@Override
				public Number readNumber(JsonReader in) throws IOException {
					// The number is read as text, so each parse below sees the exact digits.
					String s = in.nextString();
					try {
						// For example, "7" gives Integer 7, "3000000000" overflows int and gives a
						// Long, and "1.5" fails both and gives a Double.
						return Integer.valueOf(s);
					} catch (NumberFormatException e) {
						try {
							return Long.valueOf(s);
						} catch (NumberFormatException e2) {
							return Double.valueOf(s);
						}
					}
				}
			}).create();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/**
	 * Plain JSON values: an array gives a List, an object a Map.
	 */
	public static Object fromJson(String json) {
		return plain.fromJson(json, Object.class);
	}

	/** A deep copy through JSON. */
	@SuppressWarnings("unchecked")
	public static <T> T clone(T obj) {
		// obj must be non-null, as its runtime class picks the target type; this keeps subclass
		// fields, but fields Gson skips, such as transient ones, are not copied.
		return (T) gson.fromJson(gson.toJson(obj), obj.getClass());
	}

	public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
		// The parameterised List type makes the elements instances of clazz.
		return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
	}
}
