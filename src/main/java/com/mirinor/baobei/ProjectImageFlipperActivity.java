/*
 * Shows a project's images in a ConvenientBanner carousel with a current/total counter and four
 * category tabs. The image list for the "projectid" extra is fetched once in onCreate. The
 * activity is both that request's callback and the banner's page listener. Every page change goes
 * through updateUI(int), which records index and highlights the tab for that image's type, and
 * tapping a tab jumps to the first image of that type. List mode is started for a result whose
 * reply sets index, and onStart, guarded by flag, moves the banner there. The download button
 * saves the image at index to external storage.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.mirinor.baobei.activity.ProjectImgListModelActivity;
import com.mirinor.baobei.convenientbanner.ProjectImageViewHolder;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.XinFangImgModel;
import com.mirinor.baobei.widget.LoadingDialog;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_project_image_flipper)
public class ProjectImageFlipperActivity extends Activity implements Callback.CommonCallback<String>, ViewPager.OnPageChangeListener {
    @ViewInject(R.id.banner)
    private ConvenientBanner banner;

    private String projectid;
    /**
     * Set from the server reply in onSuccess, then read by the tab, list-mode, download and result
     * handlers.
     */
    private XinFangImgModel xinFangImgModel;
    private LoadingDialog loadingDialog;
    @ViewInject(R.id.tv_dangqian)
    private TextView tv_dangqian;
    @ViewInject(R.id.tv_zongshu)
    private TextView tv_zongshu;
    @ViewInject(R.id.tv_jiaotongtu)
    private TextView tv_jiaotongtu;
    @ViewInject(R.id.tv_shijingtu)
    private TextView tv_shijingtu;
    @ViewInject(R.id.tv_xiaoguotu)
    private TextView tv_xiaoguotu;
    @ViewInject(R.id.tv_yangbanjian)
    private TextView tv_yangbanjian;
    /**
     * Zero-based position of the image on screen. The counter shows index + 1.
     */
    private int index = 0;
    /**
     * Raised when list mode is opened, so that only the next onStart repositions the banner, and
     * only once.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        loadingDialog = new LoadingDialog(ProjectImageFlipperActivity.this);
        loadingDialog.show();
        Intent intent = this.getIntent();
        projectid = intent.getStringExtra("projectid");
        RequestParams requestParams = RequestParamsPool.getProjectImgList(projectid);
        x.http().get(requestParams, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (flag) {
            // 从列表模式返回后，先切到别的页再切回，使轮播刷新到选中的图片
            flag = false;
            // index is copied first because moving the banner can fire onPageSelected, which
            // rewrites index through updateUI.
            int temp = index;
            banner.setcurrentitem(temp + 66);
            banner.setcurrentitem(temp);
        }
    }

    /**
     * With no images nothing is drawn, and the counter stays at 0 / 0; otherwise updateUI(0)
     * shows element 0.
     */
    private void updateUI() {
        if (xinFangImgModel.getProjectImgList() == null || xinFangImgModel.getProjectImgList().isEmpty()) return;
        // For example, index 0 with 12 images makes the counter read 1 / 12.
        tv_dangqian.setText(String.valueOf(index + 1));
        tv_zongshu.setText(String.valueOf(xinFangImgModel.getProjectImgList().size()));
        // The banner gets the same list the tab handlers scan, so banner positions and list
        // indices match.
        banner.setPages(
                new CBViewHolderCreator<ProjectImageViewHolder>() {
                    @Override
                    public ProjectImageViewHolder createHolder() {
                        return new ProjectImageViewHolder();
                    }
                }, xinFangImgModel.getProjectImgList())
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setOnPageChangeListener(this);//监听Page切换事件;
        resetSwitchBtn();
        // Sets index to 0 and highlights the tab for the first image's type.
        updateUI(0);
    }

    private void updateUI(int index) {
        // The parameter shadows the field, so the field is written first and the checks below read
        // it through this.
        this.index = index;
        tv_dangqian.setText(String.valueOf(index + 1));
        // Any type other than the three named here falls through to the last tab, including both
        // names the sample-room tab searches for.
        if (xinFangImgModel.getProjectImgList().get(this.index).getImagetypename().equals("交通图")) {//交通图
            resetSwitchBtn();
            tv_jiaotongtu.setBackgroundResource(R.drawable.tab_selected);
        } else if (xinFangImgModel.getProjectImgList().get(this.index).getImagetypename().equals("实景图")) {//实景图
            resetSwitchBtn();
            tv_shijingtu.setBackgroundResource(R.drawable.tab_selected);
        } else if (xinFangImgModel.getProjectImgList().get(this.index).getImagetypename().equals("效果图")) {//效果图
            resetSwitchBtn();
            tv_xiaoguotu.setBackgroundResource(R.drawable.tab_selected);
        } else {
            resetSwitchBtn();
            tv_yangbanjian.setBackgroundResource(R.drawable.tab_selected);
        }
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();

        xinFangImgModel = JSON.parseObject(result, XinFangImgModel.class);
        // Only code 200 builds the carousel. Otherwise the server message is shown and the banner
        // stays empty.
        if (xinFangImgModel.getCode() == 200) {
            updateUI();
        } else {
            Toast.makeText(x.app(), xinFangImgModel.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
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
        finish();
    }

    @Event(R.id.back)
    private void back_OnClick(View view) {
        onBackPressed();
    }

    @Event(R.id.tv_jiaotongtu)
    private void tv_jiaotongtu_onClick(View view) {
        // The scan stops at the first match, so the tab lands on the earliest image of that type.
        // If no image has the type, nothing changes.
        for (int i = 0; i < xinFangImgModel.getProjectImgList().size(); i++) {
            if (xinFangImgModel.getProjectImgList().get(i).getImagetypename().equals("交通图")) {
                banner.setcurrentitem(i);
                updateUI(i);
                break;
            }
        }
    }

    @Event(R.id.tv_shijingtu)
    private void tv_shijingtu_onClick(View view) {
        for (int i = 0; i < xinFangImgModel.getProjectImgList().size(); i++) {
            if (xinFangImgModel.getProjectImgList().get(i).getImagetypename().equals("实景图")) {
                banner.setcurrentitem(i);
                updateUI(i);
                break;
            }
        }
    }

    @Event(R.id.tv_xiaoguotu)
    private void tv_xiaoguotu_onClick(View view) {
        for (int i = 0; i < xinFangImgModel.getProjectImgList().size(); i++) {
            if (xinFangImgModel.getProjectImgList().get(i).getImagetypename().equals("效果图")) {
                banner.setcurrentitem(i);
                updateUI(i);
                break;
            }
        }
    }

    @Event(R.id.tv_yangbanjian)
    private void tv_yangbanjian_onClick(View view) {
        for (int i = 0; i < xinFangImgModel.getProjectImgList().size(); i++) {
            // This tab accepts two type names. updateUI maps both to this tab through its else
            // branch.
            if (xinFangImgModel.getProjectImgList().get(i).getImagetypename().equals("样板间") ||
                    xinFangImgModel.getProjectImgList().get(i).getImagetypename().equals("样板房")) {
                banner.setcurrentitem(i);
                updateUI(i);
                break;
            }
        }
    }

    private void resetSwitchBtn() {
        // Clearing all four first means updateUI leaves exactly one tab highlighted.
        tv_jiaotongtu.setBackgroundResource(R.drawable.tab_unselected);
        tv_shijingtu.setBackgroundResource(R.drawable.tab_unselected);
        tv_xiaoguotu.setBackgroundResource(R.drawable.tab_unselected);
        tv_yangbanjian.setBackgroundResource(R.drawable.tab_unselected);
    }

    //Page被选中时刷新当前页码和分类按钮
    @Override
    public void onPageSelected(int position) {
        updateUI(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //查看列表模式
    @Event(R.id.tvListModel)
    private void onClick_tvListModel(View view) {
        Intent intent = new Intent();
        // Set before starting, so onStart knows to reposition the banner when this screen returns
        // to the foreground.
        flag = true;
        intent.setClass(ProjectImageFlipperActivity.this, ProjectImgListModelActivity.class);
        // The whole model is sent as JSON text, so the list screen gets the same images in the
        // same order.
        intent.putExtra("xinFangImgModel", JSON.toJSONString(xinFangImgModel));
        this.startActivityForResult(intent, 66666);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves index unchanged, so onStart
        // reshows the current image.
        if (resultCode == RESULT_OK && requestCode == 66666) {
            // The reply's path under xtc800 is compared with each image's getImagepathbig. The
            // first equal entry becomes index; with no match, index keeps its old value.
            String imagepathxinxi = data.getStringExtra("xtc800");
            for (int i = 0; i < xinFangImgModel.getProjectImgList().size(); i++) {
                if (imagepathxinxi.equals(xinFangImgModel.getProjectImgList().get(i).getImagepathbig())) {
                    index = i;
                    break;
                }
            }
            return;
        }
    }

    @Event(R.id.tvDownload)
    private void onClick_tvDownload(View view) {
        // With no images there is nothing to save.
        if (xinFangImgModel.getProjectImgList() == null || xinFangImgModel.getProjectImgList().isEmpty()) return;
        // Files go under MiriNor_BaoBei in the external storage root. mkdirs also creates any
        // missing parent folders.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MiriNor_BaoBei/";
        File folder = new File(filePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name is the last path segment of the image URL, e.g. a URL ending in /img/a.jpg
        // gives a.jpg.
        String[] split = xinFangImgModel.getProjectImgList().get(index).getImagepathbig().split("/");
        String fileName = split[split.length - 1];
        String targetPath = filePath + fileName;
        RequestParams params = new RequestParams(xinFangImgModel.getProjectImgList().get(index).getImagepathbig());
        // Auto-rename lets xUtils change the saved name, so the success toast reports the returned
        // file's path rather than targetPath.
        params.setAutoRename(true);
        params.setSaveFilePath(targetPath);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // The toast uses the application context, so it can still appear after this screen
                // has been closed.
                Toast.makeText(getApplicationContext(), "下载成功。图片保存为" + (result.getAbsolutePath()), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(), "下载失败，请重试。", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
