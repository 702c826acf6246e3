/*
 * Lazily builds a page holding a ViewPager with one child page. When the base class calls
 * onCreateViewLazy, the layout is set and the tab index and the "arg" string are read from the
 * arguments. getData then wraps that string into a single ItemFragment, and the list goes to a
 * ViewPagerAdapter on the child fragment manager. Arguments must be set before the lazy view is
 * created, since getArguments() is dereferenced directly.
 */
package cn.ixsario.zhxy_student.ui.information.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.information.adapter.ViewPagerAdapter;
import cn.ixsario.zhxy_student.view.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends LazyFragment{
	private final String TAG = MoreFragment.class.getSimpleName();

	public static final String INTENT_INT_INDEX = "intent_int_index";
	private ViewPager viewPager;
	private TextView textView;
	private int tabIndex;
	private List<Fragment> fragmentLists;
	private String code;
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_tabmain_item);
		
		tabIndex = getArguments().getInt(INTENT_INT_INDEX);
		code=getArguments().getString("arg");
		
		viewPager = (ViewPager) findViewById(R.id.fragment_ViewPager);		
		// getData must run before the adapter is built, because it creates and fills
		// fragmentLists, which is null until then.
		getData();
		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentLists);
		viewPager.setAdapter(adapter);
		
	}
	

	@Override
	public void onDestroyViewLazy() {
		super.onDestroyViewLazy();
	}

	private void getData() {
		fragmentLists = new ArrayList<Fragment>();
		ItemFragment it =new ItemFragment();
		Bundle bundle = new Bundle();
		// The same "arg" value read from this fragment's arguments is passed on unchanged, so a
		// missing key gives the child a null string.
		bundle.putString("arg", code);
		it.setArguments(bundle);
		fragmentLists.add(it);


	}



}
