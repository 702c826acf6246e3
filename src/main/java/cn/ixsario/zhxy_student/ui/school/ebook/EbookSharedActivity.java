/*
 * Lets the user pick up to six contacts and send them a book share. Once the contacts reply
 * arrives, the student groups are flattened into a tree: a root node with id 3, one class node per
 * group with id 300 plus its index, and student leaves under each class node. setSelect toggles a
 * node, keeping chosen nodes in map, their count in num and an avatar for each in the header row
 * above the tree. The send button gathers the bcId of every mapped node and passes them, with the
 * book id, title and image from the launching intent, to the chat selection listener.
 */
package cn.ixsario.zhxy_student.ui.school.ebook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.albc.ChattingOperationCustomSample;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.communication.model.ConstactsEntity;
import cn.ixsario.zhxy_student.ui.communication.model.FileBean;
import cn.ixsario.zhxy_student.ui.communication.tree.Node;
import cn.ixsario.zhxy_student.ui.communication.tree.TreeListViewAdapter;
import cn.ixsario.zhxy_student.ui.model.ShareVideo;
import cn.ixsario.zhxy_student.ui.school.adapter.SharedTreeAdapter;
import cn.ixsario.zhxy_student.ui.school.model.SharedSelectEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.ScreenUtils;
import cn.ixsario.zhxy_student.view.CircleImageView;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * xUtils annotations: ContentView supplies the layout and ViewInject binds the two fields below.
 */
@ContentView(R.layout.activity_ebook_fragment_shared)
public class EbookSharedActivity extends BaseActivity implements SharedTreeAdapter.OnClickSelectListener {

	@ViewInject(R.id.sharedId_tree)
	private ListView mTree;
	@ViewInject(R.id.shared_titleBar)
	private TitleBar titleBar;

	private LinearLayout contain;
	/**
	 * One sixth of the screen width, so six avatars fill the header row.
	 */
	private int width;

	private View headView;

	private SharedTreeAdapter<FileBean> mAdapter;
	private List<FileBean> mDatas = new ArrayList<FileBean>();
	private List<ConstactsEntity.DataBean> list = new ArrayList<ConstactsEntity.DataBean>();
	private List<ConstactsEntity.DataBean.StudentsBean> student = new ArrayList<ConstactsEntity.DataBean.StudentsBean>();

	private String bookId,bookTitle,bookImg;
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_Back:
			onBackPressed();
			break;
		case R.id.title_Right:
			// Without a bookId a send tap does nothing; with one, at least one contact must be
			// selected, otherwise the toast asks for a choice.
			if(bookId!=null)
			if (num > 0) {
				System.out.println("bookId:"+bookId);
				System.out.println("bookTitle:"+bookTitle);
				System.out.println("bookImg:"+bookImg);
				Iterator<Entry<Node, SharedSelectEntity>> entries = map.entrySet().iterator();
				while (entries.hasNext()) {
					Entry<Node, SharedSelectEntity> entry = entries.next();
					bcIdList.add(entry.getValue().getBcId());
				}
				// The book travels in a ShareVideo, its video id, title and image fields carrying
				// the book id, title and cover.
				ShareVideo sv = new ShareVideo();
				sv.setVideoId(bookId);
				sv.setVideoTitle(bookTitle);
				sv.setVideoImage(bookImg);
				ChattingOperationCustomSample.selectContactListener.onSelectCompleted(sv, 2, bcIdList);
				showToast("分享成功");
				finish();
			} else {
				showToast("请选择好友");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleBar.setBack(this);
		titleBar.setTitle("书籍分享");
		titleBar.setRightClicked("发送", this);

		width = ScreenUtils.getScreenWidth(this) / 6;
		headView = View.inflate(this, R.layout.shared_item, null);
		contain = (LinearLayout) headView.findViewById(R.id.shared_linea);

		// The header holds the selected avatars and scrolls with the tree.
		mTree.addHeaderView(headView);

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		bookId= intent.getStringExtra("bookId");
		bookTitle=intent.getStringExtra("bookTitle");
		bookImg=intent.getStringExtra("bookImg");
		downLoadData();
	}

	public void downLoadData() {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				// A null result is reported as a network problem; a reply that does not parse to
				// contact data is reported as a busy server.
				if (result != null) {
					ConstactsEntity contacts = GsonUtils.jsonToBean(result, ConstactsEntity.class);
					if (contacts != null && contacts.getData() != null) {
						list.add(contacts.getData());
						// Only the student groups feed the tree.
						student.addAll(contacts.getData().getStudents());
						initDatas();
					} else {
						showToast("服务器繁忙，请稍后再试");
					}
				} else {
					showToast("请检查网络");
				}

			}
		});

		try {
			String url = "https://school.example/zhyun_app/app/getContacts.html";
			String token = SPManager.getString(this, "token", null);
			Log.e("ssss联系人---", "requesting contacts");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			util.postRequest(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initDatas() {
		// 父节点ID=0;
		mDatas.add(new FileBean(3, 0, "学生", "", "", "", "", "", "", "", "", "", ""));

		for (int i = 0; i < student.size(); i++) {
			// Class node ids start at 300, so group i gets 300+i and its students name that id as
			// their parent.
			int id = i + 300;
			mDatas.add(new FileBean(id, 3, student.get(i).getClassname(), "", "", "", "", "", "", "", "", "", ""));

			if (student != null) {
				for (int j = 0; j < student.get(i).getStudents().size(); j++) {
					mDatas.add(new FileBean(i + 3000, id, student.get(i).getStudents().get(j).getNick(),
							student.get(i).getStudents().get(j).getHead(),
							student.get(i).getStudents().get(j).getSex() + "",
							student.get(i).getStudents().get(j).getSignature(),
							student.get(i).getStudents().get(j).getName(),
							student.get(i).getStudents().get(j).getPhone(),
							student.get(i).getStudents().get(j).getAge(),
							student.get(i).getStudents().get(j).getDepartId(),
							student.get(i).getStudents().get(j).getJobTitle(),
							student.get(i).getStudents().get(j).getAddress(),
							student.get(i).getStudents().get(j).getBcId()));
				}
			}
		}

		try {
			// Construction can throw IllegalAccessException, in which case no adapter is set and
			// the tree stays empty.
			mAdapter = new SharedTreeAdapter<FileBean>(mTree, this, mDatas, 0);
			mAdapter.setOnClickSelectListener(this);
			mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

				@Override
				public void onClick(Node node, int position) {
					// 待分组
					if (node.isLeaf()) {
						// A leaf with a null or empty bcId only shows the pending-group toast; the
						// tap does nothing else here.
						if (node.getBcid() == null || node.getBcid().equals("")) {
							showToast("待分组");
						}
					}

				}
			});

			mTree.setAdapter(mAdapter);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Selected node mapped to its avatar view and bcId; num counts how many picks are held.
	 */
	private Map<Node, SharedSelectEntity> map = new HashMap<Node,SharedSelectEntity>();
	private ArrayList<String> bcIdList = new ArrayList<String>();
	private int num = 0;

	@SuppressLint("NewApi")
	@Override
	public void setSelect(final int position) {
		// 按节点记选择：展开或收起分组后，节点的位置会变
		final Node node = (Node) mAdapter.getItem(position);

		if (((Node) mAdapter.getItem(position)).isSelect()) {
			// 取消选择，顶部减少头像
			((Node) mAdapter.getItem(position)).setSelect(false);
			contain.removeView(map.get(node).getIv());
			map.remove(node);
			num--;

		} else {
			// num counts current picks, so adding is allowed while it is 0 to 5: the sixth pick
			// brings it to 6, and any further tap shows the limit toast.
			if (num <= 5) {
				((Node) mAdapter.getItem(position)).setSelect(true);
				final CircleImageView ivs = new CircleImageView(this);
				ivs.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
				ivs.setPadding(10, 10, 10, 10);
				ImageLoader.getInstance().displayImage(((Node) mAdapter.getItem(position)).getImage(), ivs,
						MyApplication.options);
				map.put(node, new SharedSelectEntity(((Node) mAdapter.getItem(position)).getImage(), ((Node) mAdapter.getItem(position)).getBcid(), ivs));
				contain.addView(ivs);

				num++;

				// Tapping the avatar undoes the pick as tapping the node does: it removes the view
				// and the map entry, lowers num and clears the node's flag.
				ivs.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						contain.removeView(ivs);
						map.remove(node);
						num--;

						node.setSelect(false);
						mAdapter.notifyDataSetChanged();
					}
				});
			} else {
				showToast("最多只能选择6人");
			}

		}

		// Redraws the tree so the node's new selected state is shown.
		mAdapter.notifyDataSetChanged();
	}
}
