/*
 * Lets a parent look up a child's exam scores. initData requests the semester list at once. The
 * title area opens a popup with two lists: picking a semester on the left fetches that semester's
 * tests into the right list, and picking a test fetches its subject scores into the main list and
 * closes the popup. Each label list runs parallel to an entity list (listware with xq, xqinfo with
 * test), so a row position indexes both. The popup's left list is built from whatever listware
 * holds when it opens, so it is empty until the semester request has succeeded.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.ClasPopLeftAdapter;
import cn.ixsario.zhxy_student.ui.school.adapter.ClasPopRightAdapter;
import cn.ixsario.zhxy_student.ui.school.adapter.ClasPopSortAdapter;
import cn.ixsario.zhxy_student.ui.school.adapter.MarkInfoAdapter;
import cn.ixsario.zhxy_student.ui.school.model.MarkInfoJson;
import cn.ixsario.zhxy_student.ui.school.model.MarkJson;
import cn.ixsario.zhxy_student.ui.school.model.MarkXJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询成绩界面
 *
 */
@ContentView(R.layout.activity_mark)
public class QueryMarkAcivity extends BaseActivity {

	@ViewInject(R.id.ll_mark)
	private LinearLayout ll_mark;
	@ViewInject(R.id.markinfo_listview)
	private ListView markinfo_listview;
	@ViewInject(R.id.re_mark_title)
	private RelativeLayout re_mark_title;

    @ViewInject(R.id.mark_title)
    private TextView mark_title;

	/**
	 * Scores shown in the main list; getMark replaces it and passes the new list to the adapter.
	 */
	private List<MarkInfoJson.DataEntity.ScoresEntity> list;
	/**
	 * Tests of the chosen semester, in the same order as the right-list labels in xqinfo.
	 */
	private List<MarkXJson.DataEntity.TestsEntity> test;
	private ClasPopLeftAdapter iclasPopLeftAdapter;
	private ClasPopRightAdapter iclasPopRightAdapter;
	private ClasPopSortAdapter iclasPopSortAdapter;
	private PopupWindow ipopupwindow, ipopupwindowSort;
	private ListView lv_cla_area;
	private ListView lv_cla_area_next;
	private MarkInfoAdapter markInfoAdapter;

	/**
	 * Semester entries in the same order as the labels in listware, so a left-list position
	 * indexes both.
	 */
	private List<MarkJson.DataEntity.SemestersEntity> xq;
	/**
	 * Left-list labels, each made of the school year, the character 年 and the semester name.
	 */
	private List<String> listware;
	private List<String> xqinfo;
	/**
	 * Holds xqinfo as its only element, so the right adapter sees the same list that getTests
	 * clears and refills; the adapter is given index 0.
	 */
	private List<List<String>> sublist;
	private List<String> frist;

 /**
  * Set to the semester label on a left click; the test name is then appended on a right click and
  * shown in mark_title.
  */
 private String title="";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_mark_title:// 学期

			showPop(v);
			break;
		case R.id.ll_mark://返回
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		ll_mark.setOnClickListener(this);
		re_mark_title.setOnClickListener(this);
	}
	

	@Override
	public void initData() {
		// Every list is created before the first request, so callbacks and adapters never meet a
		// null list.
		list=new ArrayList<>();
		test=new ArrayList<>();
		xq = new ArrayList<>();
		xqinfo = new ArrayList<>();
		
		frist = new ArrayList<>();
		sublist = new ArrayList<>();
		sublist.add(xqinfo);
		
		listware = new ArrayList<>();
		markInfoAdapter = new MarkInfoAdapter(this, list);
		markinfo_listview.setAdapter(markInfoAdapter);
		xueqi();
	}

	/**
	 * On result 200 with at least one semester, xq is replaced and one label per semester is
	 * appended to listware; any other outcome leaves both lists unchanged with no message.
	 */
	private void xueqi() {
		final HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				System.out.println("-----" + result);
				if (result != null) {
					MarkJson mark = GsonUtils.jsonToBean(result, MarkJson.class);
						if (mark != null && mark.getResult() == 200) {
							if(mark.getData().getSemesters().size()!=0){
							xq = mark.getData().getSemesters();
							for (int i = 0; i < mark.getData().getSemesters().size(); i++) {
								listware.add(mark.getData().getSemesters().get(i).getSchoolyear() + "年" + mark.getData().getSemesters().get(i).getSemester());
							}
						}
					}
				}
			}
		});
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("token", SPManager.getString(this, "token", ""));
		datas.put("userId", SPManager.getString(this, "userId", ""));
		try {
			httpClientUtil.postRequest("https://app.example/zhyun_app/app/parentGetChildSemester.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new popup each time, then gives the left list a row height of one twelfth of the
	 * display height, for example 160 px on a 1920 px screen.
	 */
	public void showPop(View v) {
		initpopupwindow(v);
		ipopupwindow.showAsDropDown(re_mark_title);
		iclasPopLeftAdapter = new ClasPopLeftAdapter(listware, QueryMarkAcivity.this, getWindowManager().getDefaultDisplay().getHeight() / 12);
		iclasPopLeftAdapter.notifyDataSetChanged();
		lv_cla_area.setAdapter(iclasPopLeftAdapter);
		lv_cla_area.setCacheColorHint(Color.TRANSPARENT);
	}

	public void initpopupwindow(View btn) {
		View popupwindow = LayoutInflater.from(QueryMarkAcivity.this).inflate(R.layout.activity_popupwindow_for_mark, null);
		lv_cla_area = (ListView) popupwindow.findViewById(R.id.lv_cla_area);
		lv_cla_area_next = (ListView) popupwindow.findViewById(R.id.lv_cla_area_next);
		lv_cla_area.setCacheColorHint(Color.TRANSPARENT);
		lv_cla_area_next.setCacheColorHint(Color.TRANSPARENT);
		lv_cla_area_next.setDivider(null);
		// The popup spans the full display width and half its height, for example 960 px on a 1920
		// px screen.
		ipopupwindow = new PopupWindow(popupwindow, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight() / 2);
		// A background drawable together with outside touch lets a touch outside the popup dismiss
		// it.
		ipopupwindow.setBackgroundDrawable(new BitmapDrawable());
		ipopupwindow.setOutsideTouchable(true);
		ipopupwindow.setFocusable(true);
		lv_cla_area.setOnItemClickListener(new MyItemClickListener());
		lv_cla_area_next.setOnItemClickListener(new MySubItemClickListener(btn, ipopupwindow));
	}

	class MyItemClickListener implements AdapterView.OnItemClickListener {
		public MyItemClickListener() {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Highlights the chosen row, resets the title to that semester's label and requests
			// its tests by semester id.
			iclasPopLeftAdapter.setSelectedPosition(position);
			iclasPopLeftAdapter.notifyDataSetInvalidated();
			title=xq.get(position).getSchoolyear()+"年"+xq.get(position).getSemester();
			getTests(xq.get(position).getId(), position);
		}
	}

	class MySubItemClickListener implements AdapterView.OnItemClickListener {
		RelativeLayout btn;
		PopupWindow pop;

		public MySubItemClickListener(View v, PopupWindow pop) {
			btn = (RelativeLayout) v;
			this.pop = pop;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Appends the test name to the title, shows it, requests the scores by test id,
				// then closes the popup.
				title+=test.get(position).getName();
				mark_title.setText(title);
				System.out.println("aadad"+test.get(position).getId());
				getMark(test.get(position).getId());
			pop.dismiss();
		}
	}

	/**
	 * On result 200 the right list is rebuilt from the new tests; a parse failure or any other
	 * result leaves the previous list in place.
	 */
	private void getTests(String id, final int position) {
		final HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				System.out.println("--**" + result);
				if (result != null) {
					MarkXJson ma = GsonUtils.jsonToBean(result, MarkXJson.class);
					if (ma != null && ma.getResult() == 200) {
						
						// Both lists are cleared first so no tests from the previous semester
						// remain; when the response holds no tests, the right list ends up empty.
						xqinfo.clear();
						test.clear();
					if(ma.getData().getTests().size()!=0){
						test=ma.getData().getTests();
					for (int i = 0; i < ma.getData().getTests().size(); i++) {
						xqinfo.add(ma.getData().getTests().get(i).getName());
					}
					}
					System.out.println("////"+xqinfo.size());
					// A new right adapter is created over sublist on each load, with the same
					// one-twelfth row height as the left list.
					iclasPopRightAdapter = new ClasPopRightAdapter(sublist, QueryMarkAcivity.this, 0, getWindowManager().getDefaultDisplay().getHeight() / 12);
					iclasPopRightAdapter.notifyDataSetChanged();
					lv_cla_area_next.setAdapter(iclasPopRightAdapter);
				}
			}
		}
		});
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("token", SPManager.getString(this, "token", ""));
		datas.put("userId", SPManager.getString(this, "userId", ""));
		datas.put("semesterId", id);
		try {
			httpClientUtil.postRequest("https://app.example/zhyun_app/app/parentGetChildTestBySemester.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On result 200 with a non-null score list, the adapter is updated. When parsing fails it
	 * shows a server error toast, and any other result changes nothing.
	 */
	private void getMark(String id) {
		final HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				System.out.println("--*****"+result);
				MarkInfoJson markInfoJson = GsonUtils.jsonToBean(result, MarkInfoJson.class);
				if (markInfoJson != null) {
					if (markInfoJson.getResult() == 200) {
						list = markInfoJson.getData().getScores();
						if(list!=null){
						markInfoAdapter.upDateRes(list);}
					}
				} else {

					showToast("服务器异常");
				}

			}
		});
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("token", SPManager.getString(this, "token", ""));
		datas.put("userId", SPManager.getString(this, "userId", ""));
		datas.put("testId", id);
		try {
			httpClientUtil.postRequest("https://app.example/zhyun_app/app/parentGetChilTestdSubjectAndScore.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
