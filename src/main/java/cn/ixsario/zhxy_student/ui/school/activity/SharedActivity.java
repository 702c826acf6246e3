/*
 * Lets the user pick up to six contacts to share a video with, then opens SharedCardActivity to
 * confirm the share. The contacts come from a token-authenticated POST request, and the student
 * classes in the reply are flattened into FileBean rows that form a tree: a root, then classes,
 * then students. SharedTreeAdapter shows that tree in the ListView. A header row above it shows
 * one avatar for each selected student. setSelect and the avatar taps keep map, num, the avatars
 * and each node's select flag changing together. The send button turns map into a bcId list and
 * passes it, with the picture, title and count, to the confirmation screen.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.communication.model.ConstactsEntity;
import cn.ixsario.zhxy_student.ui.communication.model.FileBean;
import cn.ixsario.zhxy_student.ui.communication.tree.Node;
import cn.ixsario.zhxy_student.ui.communication.tree.TreeListViewAdapter;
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
import java.util.List;
import java.util.Map;

@ContentView(R.layout.fragment_shared)
public class SharedActivity extends BaseActivity implements SharedTreeAdapter.OnClickSelectListener {
    /**
     * Holds one CircleImageView for each selected node, in the same order as the picks; it lives
     * inside headView.
     */
    private LinearLayout contain;
    private SharedTreeAdapter<FileBean> mAdapter;
    // 设置数据源
    private List<FileBean> mDatas = new ArrayList<FileBean>();
    /**
     * Each successful response appends its data object here, and all of its class groups are
     * appended to student, which initDatas walks.
     */
    private List<ConstactsEntity.DataBean> list = new ArrayList<ConstactsEntity.DataBean>();
    private List<ConstactsEntity.DataBean.StudentsBean> student = new ArrayList<ConstactsEntity.DataBean.StudentsBean>();
    private View headView;
    private String Picture;
    private String title;
    @ViewInject(R.id.shared_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.sharedId_tree)
    private ListView mTree;
    /**
     * Keyed by the Node object rather than by list position. The value keeps the bcId that will be
     * sent and the avatar view, so that deselecting can find the avatar to remove. Every change to
     * this map is paired with a change to num.
     */
    private Map<Node, SharedSelectEntity> map = new HashMap<Node, SharedSelectEntity>();
    private ArrayList<String> bcIdList = new ArrayList<String>();
    /**
     * Number of selected contacts. Sending needs at least one, and a new pick is allowed while num
     * is 5 or less, so at most six can be chosen.
     */
    private int num = 0;
    /**
     * One sixth of the screen width, so six avatars fit across the header; for example, a 1080 px
     * screen gives 180 px for each avatar.
     */
    private int width;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_Back:
            onBackPressed();
            break;
        case R.id.title_Right:
            if (num > 0) {
                // The list is rebuilt from map on each press, so pressing send again after
                // changing the picks does not carry over old or duplicate bcIds. The order follows
                // HashMap iteration, not the order of the picks.
                bcIdList.clear();
                for (Map.Entry<Node, SharedSelectEntity> en : map.entrySet()) {
                    bcIdList.add(en.getValue().getBcId());
                }
                Log.e("dssss", bcIdList.size()+bcIdList.get(0) + "");
                Intent intent = new Intent(this, SharedCardActivity.class);
                intent.putExtra("Picture", Picture);
                intent.putExtra("cardTitle", title);
                // The count is sent as a String because SharedCardActivity reads it with
                // getStringExtra.
                intent.putExtra("number", num + "");
                intent.putStringArrayListExtra("bcList", bcIdList);
                startActivity(intent);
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
        titleBar.setTitle("视频分享");
        titleBar.setRightClicked("发送", this);
        width=ScreenUtils.getScreenWidth(this)/6;
        headView = View.inflate(this, R.layout.shared_item, null);
        contain = (LinearLayout) headView.findViewById(R.id.shared_linea);
        // The header is attached here, before initDatas calls setAdapter once the contacts have
        // arrived.
        mTree.addHeaderView(headView);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extras are read only when a Picture is present; otherwise Picture and title stay
        // null, but the contacts are still downloaded.
        if (intent.getStringExtra("Picture") != null) {
            Picture = intent.getStringExtra("Picture");
            title = intent.getStringExtra("cardTitle ");
        }
        downLoadData();

    }

    /**
     * 获取联系人
     */
    public void downLoadData() {
        HttpClientUtil requester = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String responseData) {
                // A null reply is reported as a network problem. A reply that cannot be parsed, or
                // that has no data, is reported as the server being busy. Only a reply with data
                // builds the tree.
                if (responseData != null) {
                    ConstactsEntity contacts = GsonUtils.jsonToBean(responseData, ConstactsEntity.class);
                    if (contacts != null && contacts.getData() != null) {
                        list.add(contacts.getData());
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
            String url = "https://api.campus.example/zhyun_app/app/getContacts.html";
            // The token saved in shared preferences, or null if none is stored, is the only POST
            // parameter.
            String token = SPManager.getString(this, "token", null);
            // 添加传输参数
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            requester.postRequest(url, map);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds parent-child ids for the tree. The root is id 3 with parent 0. Class i gets id 300+i
     * with parent 3, and each student in that class gets id 3000+i with parent 300+i. For example,
     * the class at index 2 becomes node 302 under 3, and its students become 3002 under 302. The
     * student fields are passed in constructor order: nick, head, sex as a String, signature,
     * name, phone, age, departId, jobTitle, address, bcId.
     */
    private void initDatas() {
        mDatas.add(new FileBean(3, 0, "学生", "", "", "", "", "", "", "", "",
                "", ""));
        for (int i = 0; i < student.size(); i++) {
            mDatas.add(new FileBean(300 + i, 3, student.get(i).getClassname(),
                    "", "", "", "", "", "", "", "", "", ""));
            if (student!= null) {
                for (int j = 0; j < student.get(i).getStudents().size(); j++) {
                    mDatas.add(new FileBean(3000 + i, 300 + i, student.get(i)
                            .getStudents().get(j).getNick(), student.get(i)
                            .getStudents().get(j).getHead(), student.get(i)
                            .getStudents().get(j).getSex()+"", student.get(i)
                            .getStudents().get(j).getSignature(), student
                            .get(i).getStudents().get(j).getName(), student
                            .get(i).getStudents().get(j).getPhone(), student
                            .get(i).getStudents().get(j).getAge(), student.get(
                            i).getStudents().get(j).getDepartId(), student.get(
                            i).getStudents().get(j).getJobTitle(), student.get(
                            i).getStudents().get(j).getAddress(), student.get(
                            i).getStudents().get(j).getBcId()));
                }
            }
        }
        try {
            // 传入数据
            mAdapter = new SharedTreeAdapter<FileBean>(mTree, this, mDatas, 0);
            mAdapter.setOnClickSelectListener(this);
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // Tapping a row only gives feedback for a leaf with no bcId, which shows a
                    // toast; selection itself goes through setSelect.
                    if (node.isLeaf()) {
                        if (node.getBcid() != null && !node.getBcid().equals("")) {
                        } else {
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

    @Override
    @SuppressLint("NewApi")
    public void setSelect(final int position) {
        // 按节点记选择：展开或收起分组后，节点的位置会变
        final Node node = (Node) mAdapter.getItem(position);
        if (((Node) mAdapter.getItem(position)).isSelect()) {
            ((Node) mAdapter.getItem(position)).setSelect(false);
            // Looks up the avatar through the node's map entry, so every selected node is expected
            // to have one.
            contain.removeView(map.remove(node).getIv());
            num = num - 1;
        } else {
            // Because the check is num<=5, a pick made at 5 brings the count to 6; the next
            // attempt, at 6, shows the limit toast instead.
            if (num<=5) {
                ((Node) mAdapter.getItem(position)).setSelect(true);
                final CircleImageView ivs = new CircleImageView(this);
                ivs.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                ivs.setPadding(10, 10, 10, 10);
                ImageLoader.getInstance().displayImage(
                        ((Node) mAdapter.getItem(position)).getImage(), ivs,
                        MyApplication.options);
                // Stores the image URL, the bcId and the avatar together, so that send and
                // deselect can both reach them through the node.
                map.put(node,
                        new SharedSelectEntity(((Node) mAdapter.getItem(position))
                                .getImage(), ((Node) mAdapter.getItem(position))
                                .getBcid(), ivs));
                contain.addView(ivs);
                // Tapping an avatar in the header deselects the same node directly, without
                // needing its list position, which may have changed since it was picked.
                ivs.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        contain.removeView(ivs);
                        map.remove(node);
                        num = num - 1;
                        node.setSelect(false);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                num = num + 1;
            }else {
                showToast("最多只能选择6人");
            }
            

        }
        // Redraws the rows so each one shows its node's current select state.
        mAdapter.notifyDataSetChanged();
    }
}
