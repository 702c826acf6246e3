/*
 * Builds the school home screen: feature entry buttons, a latest-notice list and an article list.
 * initView injects the views, sets this as the click listener of every child of school_entries and
 * creates both adapters empty. initData, which BaseFragment calls after the activity is created,
 * fetches the index data and fills both adapters. Entry clicks map view ids to activities, and an
 * article click opens SchoolInfoActivityH5 with the article's title and content.
 */
package cn.ixsario.zhxy_student.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.activity.NoticeListActivity;
import cn.ixsario.zhxy_student.ui.adapter.NoticeAdapter;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.MultiItemTypeSupport;
import cn.ixsario.zhxy_student.ui.school.activity.CampusActivity;
import cn.ixsario.zhxy_student.ui.school.activity.DialogSearchActivity;
import cn.ixsario.zhxy_student.ui.school.activity.HomeworkActivity;
import cn.ixsario.zhxy_student.ui.school.activity.HomeworkSearchActivity;
import cn.ixsario.zhxy_student.ui.school.activity.LeaveActivity;
import cn.ixsario.zhxy_student.ui.school.activity.LeveAcitivity;
import cn.ixsario.zhxy_student.ui.school.activity.NetPurchaseActivity;
import cn.ixsario.zhxy_student.ui.school.activity.QueryMarkAcivity;
import cn.ixsario.zhxy_student.ui.school.activity.SchoolInfoActivityH5;
import cn.ixsario.zhxy_student.ui.school.activity.SchoolInfosActivity;
import cn.ixsario.zhxy_student.ui.school.activity.StudyOnlineActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.SchoolAdapter;
import cn.ixsario.zhxy_student.ui.school.ebook.MyBookshelf;
import cn.ixsario.zhxy_student.ui.school.model.SchoolsEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.StartActivityUtils;
import cn.ixsario.zhxy_student.view.MyListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 校园：各功能入口、最新通知和校园资讯
 */
public class SchoolFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.school_entries)
	private ViewGroup school_entries;
	@ViewInject(R.id.school_notice_lv)
	private MyListView school_notice_lv;
	@ViewInject(R.id.school_article_lv)
	private MyListView school_article_lv;

	private NoticeAdapter noticeAdapter;
	private SchoolAdapter schoolAdapter;

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_school, null);
		// Injection into the inflated view has to come first; school_entries and both lists are
		// used right after.
		ViewUtils.inject(this, view);
		// 每个入口一个控件，点击在onClick中按id处理
		for (int i = 0; i < school_entries.getChildCount(); i++) {
			school_entries.getChildAt(i).setOnClickListener(this);
		}
		// Both adapters start empty so the lists are attached before the reply arrives.
		noticeAdapter = new NoticeAdapter(context, new ArrayList<SchoolsEntity.DataBean.NoticesBean.NoticesBeans>());
		school_notice_lv.setAdapter(noticeAdapter);
		schoolAdapter = new SchoolAdapter(context, new MultiItemTypeSupport<SchoolsEntity.DataBean.ArticlesBean.ArticlesBeans>() {

			@Override
			public int getLayoutId(int position, SchoolsEntity.DataBean.ArticlesBean.ArticlesBeans t) {
				// Articles with a non-empty img use the picture layout and the others use the text
				// layout. getItemViewType must split them the same way, as 0 and 1, so recycled
				// rows match their layout.
				return !t.getImg().equals("") ? R.layout.schoolnews_item : R.layout.schoolnews_item02;
			}

			@Override
			public int getViewTypeCount() {
				// Counts the two types, 0 and 1, returned by getItemViewType; ListView needs every
				// type to be below this count.
				return 2;
			}

			@Override
			public int getItemViewType(int position, SchoolsEntity.DataBean.ArticlesBean.ArticlesBeans t) {
				return !t.getImg().equals("") ? 0 : 1;
			}
		});
		school_article_lv.setAdapter(schoolAdapter);
		school_article_lv.setOnItemClickListener(this);
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Runs on each onActivityCreated, so the index reloads whenever the fragment's activity is
		// created again.
		downLoadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.school_notice:
			startActivity(new Intent(context, NoticeListActivity.class));
			break;
		case R.id.school_infos:
			startActivity(new Intent(context, SchoolInfosActivity.class));
			break;
		case R.id.school_search:
			startActivity(new Intent(context, DialogSearchActivity.class));
			break;
		case R.id.school_homework:
			startActivity(new Intent(context, HomeworkSearchActivity.class));
			break;
		case R.id.school_mark:
			startActivity(new Intent(context, QueryMarkAcivity.class));
			break;
		case R.id.school_leave:
			startActivity(new Intent(context, LeaveActivity.class));
			break;
		case R.id.school_leve:
			startActivity(new Intent(context, LeveAcitivity.class));
			break;
		case R.id.school_campus:
			startActivity(new Intent(context, CampusActivity.class));
			break;
		case R.id.school_netpurchase:
			startActivity(new Intent(context, NetPurchaseActivity.class));
			break;
		case R.id.school_assign:
			startActivity(new Intent(context, HomeworkActivity.class));
			break;
		case R.id.school_study:
			startActivity(new Intent(context, StudyOnlineActivity.class));
			break;
		case R.id.school_ebook:
			startActivity(new Intent(context, MyBookshelf.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SchoolsEntity.DataBean.ArticlesBean.ArticlesBeans article = schoolAdapter.getItem(position);
		StartActivityUtils.jumpFragment(getActivity(), SchoolInfoActivityH5.class, article.getTitle(), article.getArticle());
	}

	/**
	 * 获取最新的通知和资讯
	 */
	private void downLoadData() {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				// A null result is treated as a network failure before any parsing.
				if (result == null) {
					Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
					return;
				}
				SchoolsEntity index = GsonUtils.jsonToBean(result, SchoolsEntity.class);
				// A parse failure or any result besides 200 stops here and leaves both lists as
				// they were.
				if (index == null || index.getResult() != 200) {
					Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
					return;
				}
				// Both adapters update from the same reply; notices and articles each sit one
				// level deeper, inside a wrapper of the same name.
				noticeAdapter.upDateRes(index.getData().getNotices().getNotices());
				schoolAdapter.updateRes(index.getData().getArticles().getArticles());
			}
		});
		try {
			String url = "https://app.example/zhyun_app/app/getChildIndex.html";
			HashMap<String, String> map = new HashMap<String, String>();
			// With no saved token the map holds a null value for it.
			map.put("token", SPManager.getString(context, "token", null));
			util.postRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
