/*
 * Shows one month of album photos in a grid. The photo list and the month label arrive as extras.
 * Tapping a cell opens the full-size viewer with every URL of the month and the tapped index.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.adapter.AlbumPicAdapter;
import cn.ixsario.zhxy_student.bean.MyalbumEntity;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

//相册中一个月的照片
@ContentView(R.layout.activity_ablumpic)
public class AblumPicActivity extends BaseActivity {

	@ViewInject(R.id.ablumpic_titleBar)
	private TitleBar titleBar;

	@ViewInject(R.id.gv_ablumpic)
	private GridView gv_ablumpic; // 这个月的照片

	private List<MyalbumEntity> piclist;

	@Override
	public void initView() {
		// Passing this makes the back button call onClick below, which finishes on title_Back.
		titleBar.setBack(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		// Requires both extras to be present: getExtras() returning null or a missing "piclist"
		// would fail here or in the adapter.
		piclist = (List<MyalbumEntity>) getIntent().getExtras().getSerializable("piclist");
		titleBar.setTitle(getIntent().getExtras().getString("time"));
		gv_ablumpic.setAdapter(new AlbumPicAdapter(this, piclist));
		gv_ablumpic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole month's URL list is rebuilt on each tap, in grid order, so position
				// maps directly to the same photo in the viewer.
				ArrayList<String> path = new ArrayList<String>();
				for (MyalbumEntity pic : piclist) {
					path.add(pic.getUrl());
				}
				Intent intent = new Intent(AblumPicActivity.this, AlbumBigPicActivity.class);
				intent.putExtra("position", position);
				intent.putStringArrayListExtra("path", path);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Back:
			finish();
			break;

		default:
			break;
		}
	}
}
