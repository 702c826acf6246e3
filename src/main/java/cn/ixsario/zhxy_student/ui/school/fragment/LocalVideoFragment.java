/*
 * Shows a list of videos under a header naming the current course, and opens a detail screen for a
 * tapped video. initData builds the adapter and header, attaches them, and requests the list with
 * an empty category id. getVideoList can be called again with a category id. Each successful
 * response clears the shared data list, refills it and passes it to the adapter. The course title
 * is a static field, so setTitle affects every instance and the value sent to the detail screen.
 */
package cn.ixsario.zhxy_student.ui.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.school.activity.VideoInfoActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.LocaVideoAdapter;
import cn.ixsario.zhxy_student.ui.school.model.VideoListEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频列表
 */
 public class LocalVideoFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Static, so the title is shared across all instances and persists while the class is loaded;
     * it starts as "全部".
     */
    private  static String title = "全部";
    @ViewInject(R.id.locaVideo_lv)
    private ListView listView;
    private LocaVideoAdapter adapter;
    private View headView;
    private TextView topTitle;
    /**
     * Holds the page value sent with the last request; getVideoList sets it from the id before
     * each request.
     */
    private String page = "0";
    /**
     * Filled by each successful response and exposed through getVideos; it is cleared and refilled
     * rather than replaced.
     */
    private ArrayList<VideoListEntity.DataBean.VideosBean> data = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.layout_localvideo, null);
        // Only inflates and injects listView; the adapter and header are set up later in initData.
        ViewUtils.inject(this, rootView);
        return rootView;
    }
    /**
     * Only callable after initData, since topTitle is null until the header view has been
     * inflated.
     */
    public void setTitle(String titles) {
        this.title = titles;
        topTitle.setText("当前课程：" + title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new LocaVideoAdapter(getActivity(), R.layout.study_item);
        headView = View.inflate(getActivity(), R.layout.topview_item, null);
        topTitle = (TextView) headView.findViewById(R.id.topView_title);
        // The header shifts list positions one above adapter positions, which onItemClick undoes
        // with position - 1.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The first load uses an empty category id, which also makes the request send an empty
        // page.
        getVideoList("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the header view
        if (position != 0) {
            // Stores the chosen video's id through SPManager under "VideoId" before the detail
            // screen starts.
            SPManager.saveString(getActivity(), "VideoId", adapter.getItem(position - 1).getId());
            Intent intent = new Intent(getActivity(), VideoInfoActivity.class);
            intent.putExtra("title", title); //课程的title
            intent.putExtra("Uploader", adapter.getItem(position - 1).getUploader()); //上传人
            intent.putExtra("JobTitle", adapter.getItem(position - 1).getJobTitle());
            // Numeric fields are turned into strings with +"" so that every extra read by the
            // detail screen is a String.
            intent.putExtra("BroadcastNum", adapter.getItem(position - 1).getBroadcastNum()+""); //播放量
            intent.putExtra("VideoTime", adapter.getItem(position - 1).getVideoTime()); //时间
            intent.putExtra("Updatime", adapter.getItem(position - 1).getUpdatime()+""); //上传时间
            intent.putExtra("contents", adapter.getItem(position - 1).getDescript()); //描述
            intent.putExtra("head", adapter.getItem(position - 1).getHead());//头像
            // The first and second category are joined with no separator, e.g. "A" and "B" give
            // "AB".
            intent.putExtra("subject", adapter.getItem(position - 1).getFirstCate()
                    + adapter.getItem(position - 1).getSecondCate()); //主题
            intent.putExtra("url", adapter.getItem(position - 1).getSrc());
            intent.putExtra("Picture", adapter.getItem(position - 1).getPicture()); //海报地址
            intent.putExtra("cardTitle", adapter.getItem(position - 1).getTitle());
            startActivity(intent);
        }
    }
    public ArrayList<VideoListEntity.DataBean.VideosBean> getVideos() {
        return data;
    }

    public void getVideoList(String id) {
        HttpClientUtil httpClientUtil=new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if(result!=null){
                    Log.e("视频列表--",result);
                    VideoListEntity entity=GsonUtils.jsonToBean(result,VideoListEntity.class);
                    if(entity!=null){
                        if(entity.getResult()==200){
                            // A 200 reply carrying that particular message leaves the list as it
                            // was.
                            if(!entity.getMsg().equals("操作类型错误")){
                                // Clearing and copying keeps the same list object, so a caller
                                // holding the result of getVideos sees the new videos.
                                data.clear();
                                for(int i=0;i<entity.getData().getVideos().size();i++){
                                    data.add(entity.getData().getVideos().get(i));
                                }
                                adapter.updateRes(data);
                            }


                        }else{
                            // Any result code other than 200 shows a busy toast and leaves the
                            // list unchanged; a body that does not parse shows nothing.
                            showToast("服务器繁忙，请稍后再试！");
                        }

                    }

                }else{
                    // A null result shows a no-response toast.
                    showToast("网络无响应");
                }
            }
        });
        try {
            String url="https://api.campus-portal.example/zhyun_app/app/getVideoList.html";
            String token= SPManager.getString(getActivity(),"token",null);//token
            HashMap<String,String> map=new HashMap<>();
            // An empty id sends page as an empty string, and any other id sends "0".
            if(id.equals("")){
                page="";
            }else{
                page="0";
            }
            map.put("token",token);
            map.put("page",page);
            // The category id goes out as given, so it is empty on the first load.
            map.put("cateId",id);
            httpClientUtil.postRequest(url,map);
        } catch (Exception e) {
            // Failures while building or posting the request are only printed.
            e.printStackTrace();
        }
    }


}
