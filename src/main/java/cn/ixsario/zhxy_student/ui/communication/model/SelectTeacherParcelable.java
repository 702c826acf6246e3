/*
 * Carries the selected teachers between Android components as a Parcelable holding two maps keyed
 * by list position. writeToParcel writes map and then pMap, and the private constructor reads them
 * back in that same order. Swapping either order would put avatars and ids into the wrong map.
 * CREATOR is what Android calls to rebuild the object from a Parcel.
 */
package cn.ixsario.zhxy_student.ui.communication.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 选中的老师：列表位置→头像(map)，列表位置→老师id(pMap)
 */
public class SelectTeacherParcelable implements Parcelable {

	public HashMap<Integer, String> map = new HashMap<Integer, String>();
	public HashMap<Integer, String> pMap = new HashMap<Integer, String>();

	public SelectTeacherParcelable() {
	}

	@SuppressWarnings("unchecked")
	private SelectTeacherParcelable(Parcel in) {
		map = in.readHashMap(null);
		pMap = in.readHashMap(null);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the contents flag is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(map);
		dest.writeMap(pMap);
	}

	public static final Creator<SelectTeacherParcelable> CREATOR = new Creator<SelectTeacherParcelable>() {
		@Override
		public SelectTeacherParcelable createFromParcel(Parcel in) {
			return new SelectTeacherParcelable(in);
		}

		@Override
		public SelectTeacherParcelable[] newArray(int size) {
			return new SelectTeacherParcelable[size];
		}
	};
}
