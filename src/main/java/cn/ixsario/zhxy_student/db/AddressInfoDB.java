/*
 * Loads the region table once from a raw CSV resource into memory and answers single-column
 * equality queries on it. getInstance builds the only instance on its first call; later calls
 * return the same rows whatever context they pass. queryAddress then filters rows linearly.
 */
package cn.ixsario.zhxy_student.db;

import android.content.Context;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.bean.AddressInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据：来自 res/raw/address_info（每行 编码,名称,上级编码；省的上级编码为1）
 */
public class AddressInfoDB {

	private static AddressInfoDB instance;

	private final List<AddressInfo> rows = new ArrayList<AddressInfo>();

	private AddressInfoDB(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.address_info), "UTF-8"));
			String line;
			// Each line is split on commas. Only lines with exactly three fields are kept, so a
			// name that contains a comma drops its line. Example: "A,B,C" becomes name B, code A,
			// superior C.
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(",");
				if (fields.length == 3) {
					rows.add(new AddressInfo(fields[1], fields[0], fields[2]));
				}
			}
			reader.close();
		} catch (IOException e) {
			// On a read error, rows keeps whatever lines were parsed before the failure.
			e.printStackTrace();
		}
	}

	public static synchronized AddressInfoDB getInstance(Context context) {
		if (instance == null) {
			instance = new AddressInfoDB(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 按一列查询，selection形如 "superior=?" 或 "name=?"
	 */
	public List<AddressInfo> queryAddress(String selection, String[] selectionArgs) {
		// The column is the trimmed text before '=', so "superior = ?" gives "superior". A
		// selection without '=' makes substring throw StringIndexOutOfBoundsException.
		String column = selection.substring(0, selection.indexOf('=')).trim();
		List<AddressInfo> result = new ArrayList<AddressInfo>();
		for (AddressInfo row : rows) {
			// "name" and "code" pick those fields; any other column name falls through to
			// superior.
			String value = "name".equals(column) ? row.getName()
					: "code".equals(column) ? row.getCode() : row.getSuperior();
			// Only selectionArgs[0] is used, with an exact case-sensitive match; no match returns
			// an empty list.
			if (value.equals(selectionArgs[0])) {
				result.add(row);
			}
		}
		return result;
	}
}
