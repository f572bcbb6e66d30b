/*
 * Fetches the floor-plan layouts of one project, named by the "projectid" intent extra, and shows
 * them as a swipeable image banner with the selected layout's name, intro and five feature lines
 * beneath it. onCreate shows a loading dialog and starts an xUtils GET whose callbacks land on
 * this activity. On code 200, onSuccess parses the JSON into XinFangLayoutImgModel and fills the
 * banner once. After that the banner drives the text: each page selection calls updateUI(int),
 * which rewrites the text views from the same list, and a tap on an image toggles the bottom
 * panel.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.mirinor.baobei.convenientbanner.LayoutImageViewHolder;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.XinFangLayoutImgModel;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_project_layout_flipper)
public class ProjectLayoutFlipperActivity extends Activity
        implements Callback.CommonCallback<String>, ViewPager.OnPageChangeListener, OnItemClickListener {

    /**
     * Read in onCreate and used only to build the request.
     */
    private String projectid;
    /**
     * Null until onSuccess parses a response; both updateUI overloads read the layout list from
     * it, so neither may run before that.
     */
    private XinFangLayoutImgModel xinFangLayoutImgModel;
    /**
     * Zero-based position of the displayed layout; the counter shows index + 1, so position 0
     * reads as 1.
     */
    private int index = 0;

    @ViewInject(R.id.banner_layout)
    private ConvenientBanner banner_layout;

    @ViewInject(R.id.tv_dangqian)
    private TextView tv_dangqian;
    @ViewInject(R.id.tv_zongshu)
    private TextView tv_zongshu;

    @ViewInject(R.id.tv_layoutname)
    private TextView tv_layoutname;
    @ViewInject(R.id.tv_layoutintro)
    private TextView tv_layoutintro;

    @ViewInject(R.id.tv_layoutfeature1)
    private TextView tv_layoutfeature1;
    @ViewInject(R.id.tv_layoutfeature2)
    private TextView tv_layoutfeature2;
    @ViewInject(R.id.tv_layoutfeature3)
    private TextView tv_layoutfeature3;
    @ViewInject(R.id.tv_layoutfeature4)
    private TextView tv_layoutfeature4;
    @ViewInject(R.id.tv_layoutfeature5)
    private TextView tv_layoutfeature5;

    @ViewInject(R.id.layout_bottom)
    private View layout_bottom;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, since every @ViewInject field stays null until it runs.
        x.view().inject(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        projectid = getIntent().getStringExtra("projectid");
        RequestParams params = RequestParamsPool.getLayoutInfoList(projectid);
        // The activity itself is the callback, so the outcome arrives in onSuccess, onError or
        // onCancelled on this object.
        x.http().get(params, this);
    }

    /**
     * Runs once, after a successful response. At that point index is still 0, so the first entry
     * is shown. With no layouts nothing is drawn, and the counter stays at 0 / 0.
     */
    private void updateUI(){
        if (xinFangLayoutImgModel.getLayoutList() == null || xinFangLayoutImgModel.getLayoutList().isEmpty()) return;
        tv_dangqian.setText((index + 1) + "");
        tv_zongshu.setText(xinFangLayoutImgModel.getLayoutList().size() + "");

        tv_layoutname.setText(xinFangLayoutImgModel.getLayoutList().get(index).getLayoutname());
        tv_layoutfeature1.setText(xinFangLayoutImgModel.getLayoutList().get(index).getLayoutfeature1());
        tv_layoutfeature2.setText(xinFangLayoutImgModel.getLayoutList().get(index).getLayoutfeature2());
        tv_layoutfeature3.setText(xinFangLayoutImgModel.getLayoutList().get(index).getLayoutfeature3());
        tv_layoutfeature4.setText(xinFangLayoutImgModel.getLayoutList().get(index).getLayoutfeature4());
        tv_layoutfeature5.setText(xinFangLayoutImgModel.getLayoutList().get(index).getLayoutfeature5());
        tv_layoutintro.setText(xinFangLayoutImgModel.getLayoutList().get(index).getLayoutintro());

        // The banner gets the whole layout list as its pages, and each page gets a new
        // LayoutImageViewHolder. The listeners are attached after the pages so that page changes
        // and taps reach this activity.
        banner_layout.setPages(new CBViewHolderCreator<LayoutImageViewHolder>() {
            @Override
            public LayoutImageViewHolder createHolder() {
                return new LayoutImageViewHolder();
            }
        }, xinFangLayoutImgModel.getLayoutList());
        banner_layout.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner_layout.setOnPageChangeListener(this);
        banner_layout.setOnItemClickListener(this);
    }

    /**
     * Called from onPageSelected with the banner's position. It stores the position, then rewrites
     * the current number and the text, and leaves the total and the banner as they are. Selecting
     * the third page, position 2, shows 3 and the third entry's fields.
     */
    private void updateUI(int index){

        this.index = index;

        tv_dangqian.setText((index + 1) + "");

        tv_layoutname.setText(xinFangLayoutImgModel.getLayoutList().get(this.index).getLayoutname());
        tv_layoutfeature1.setText(xinFangLayoutImgModel.getLayoutList().get(this.index).getLayoutfeature1());
        tv_layoutfeature2.setText(xinFangLayoutImgModel.getLayoutList().get(this.index).getLayoutfeature2());
        tv_layoutfeature3.setText(xinFangLayoutImgModel.getLayoutList().get(this.index).getLayoutfeature3());
        tv_layoutfeature4.setText(xinFangLayoutImgModel.getLayoutList().get(this.index).getLayoutfeature4());
        tv_layoutfeature5.setText(xinFangLayoutImgModel.getLayoutList().get(this.index).getLayoutfeature5());
        tv_layoutintro.setText(xinFangLayoutImgModel.getLayoutList().get(this.index).getLayoutintro());
    }

    @Override
    public void onSuccess(String result) {
        // The dialog is also dismissed in onError, onCancelled and onFinished, so each outcome
        // closes it.
        loadingDialog.dismiss();
        xinFangLayoutImgModel = JSON.parseObject(result, XinFangLayoutImgModel.class);
        // Only code 200 draws anything; any other code shows the server's msg as a long toast and
        // leaves the screen unfilled.
        if(xinFangLayoutImgModel.getCode() == 200){
            updateUI();
        } else {
            Toast.makeText(x.app(), xinFangLayoutImgModel.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        loadingDialog.dismiss();
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
    @Event(R.id.btn_back)
    private void back_OnClick(View view) {
        onBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateUI(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int position) {
        // A tap on any banner page toggles the bottom text panel. INVISIBLE keeps the panel's
        // space in the layout, so the rest of the screen does not shift.
        if(layout_bottom.getVisibility() == View.VISIBLE){
            layout_bottom.setVisibility(View.INVISIBLE);
        } else {
            layout_bottom.setVisibility(View.VISIBLE);
        }
    }
}
