/*
 * Base for pages shown inside a pager. The constructor keeps the context and has the subclass
 * build its root view through initView, and getRootView returns that stored view. Subclasses
 * supply initData and may call loadData, which sends an xUtils HTTP request with a one-second
 * cache when the network check passes, and otherwise only shows a toast.
 */
package cn.ixsario.zhxy_student.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.ixsario.zhxy_student.manager.MyLog;
import cn.ixsario.zhxy_student.util.NetWorkUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public abstract class BasePage {
    public Context ct;
    private View view;

    public BasePage(Context ct) {
        this.ct = ct;
        LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This runs inside the base constructor, so subclass field initializers have not run yet
        // when a subclass's initView executes.
        view = initView(inflater);
    }

    /**
     * 得到viewpager的根空间
     */
    public View getRootView(){
        return view;
    }

    /**
     * viewPager中Item菜单点击处理
     */
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    /**
     * 设置子View自己的界面
     */
    public abstract View initView(LayoutInflater inflater);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化数据请求
     */
    protected void loadData(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> back) {
        // 创建http请求客户端
        final HttpUtils http = new HttpUtils();
        // 设置每次进行网络请求的缓存时间 1秒钟
        http.configCurrentHttpCacheExpiry(1 * 1000);
        if (params != null) {
            if (params.getQueryStringParams() != null) {
                MyLog.d("loadData", url + params.getQueryStringParams().toString());
            }
        } else {
            // A null params becomes an empty RequestParams, so send always receives an object.
            params = new RequestParams();
        }

        // When offline the request is not sent and the callback is never invoked, so callers get
        // neither success nor failure.
        if (NetWorkUtil.isNetworkAvailable(ct) == false) {
            // 当前网络不可用
            Toast.makeText(ct, "当前网络不可用，请查看网络", Toast.LENGTH_SHORT).show();
        }else {
            http.send(method, url, params, back);
        }
    }
}
