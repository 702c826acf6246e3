package cn.ixsario.zhxy_student.util;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * @ClassName: GsonUtils
 * @Description: 根据接口返回的json数据实例化成对象的工具类
 */
public class GsonUtils {
	/**
	 * @Title: jsonToBean
	 * @Description: 将json转为Bean
	 * @param jsonResult
	 *            json字符串
	 * @param clz
	 *            实体类
	 * @return
	 */
	public static <T> T jsonToBean(String jsonResult, Class<T> clz) {
		// Null, empty or unparseable JSON all return null, so callers must check the result before
		// use.
		if (jsonResult != null) {
			try {
				if (!TextUtils.isEmpty(jsonResult)) {
					Gson gson = new Gson();
					return gson.fromJson(jsonResult, clz);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
