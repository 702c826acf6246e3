/*
 * Defers building a page's content until it is visible. onCreateView returns an empty FrameLayout
 * and runs onCreateViewLazy at once only if the page is already visible; otherwise
 * setUserVisibleHint runs it later, at most once per view. Subclasses fill the frame through
 * setContentView from onCreateViewLazy, and onDestroyViewLazy runs only if content was built.
 */
package cn.ixsario.zhxy_student.view.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 懒加载的Fragment(仿shizhefei ViewPagerIndicator)：在ViewPager里翻到这一页时才调用onCreateViewLazy建界面
 */
public class LazyFragment extends Fragment {

	private FrameLayout layout;
	private LayoutInflater inflater;
	private Bundle savedInstanceState;
	private boolean isInit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.savedInstanceState = savedInstanceState;
		layout = new FrameLayout(getActivity());
		if (getUserVisibleHint()) {
			isInit = true;
			onCreateViewLazy(savedInstanceState);
		}
		return layout;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// layout is null before onCreateView, so a hint arriving early is left for onCreateView to
		// act on.
		if (isVisibleToUser && layout != null && !isInit) {
			isInit = true;
			onCreateViewLazy(savedInstanceState);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (isInit) {
			onDestroyViewLazy();
		}
		isInit = false;
		layout = null;
	}

	protected void onCreateViewLazy(Bundle savedInstanceState) {
	}

	protected void onDestroyViewLazy() {
	}

	public void setContentView(int layoutResID) {
		layout.removeAllViews();
		inflater.inflate(layoutResID, layout, true);
	}

	public View findViewById(int id) {
		return layout.findViewById(id);
	}
}
