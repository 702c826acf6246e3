/*
 * Holds repair or purchase types: data wraps repairtypes, each with a repairTpye string and a
 * tcode string, readable only through getters.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 报修申购类型(zcrepairtList)
 */
public class TypeEntity {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<TypeBean> repairtypes;

		public List<TypeBean> getRepairtypes() {
			return repairtypes;
		}

		public static class TypeBean {
			private String repairTpye;
			private String tcode;

			public String getRepairTpye() {
				return repairTpye;
			}

			public String getTcode() {
				return tcode;
			}
		}
	}
}
