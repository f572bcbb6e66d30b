/*
 * Lists a project's images in groups and returns the one the user picks to the calling screen. The
 * model arrives as a JSON string under the "xinFangImgModel" extra; onCreate parses it, then
 * updateUI gives it to the adapter.
 */
package com.mirinor.baobei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.ProjectImgGridGroupAdapter;
import com.mirinor.baobei.json.XinFangImgModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_project_img_list_model)
public class ProjectImgListModelActivity extends TCLActivity {


    @ViewInject(R.id.listView) private ListView listView;
    private ProjectImgGridGroupAdapter projectImgGridGroupAdapter;

    private XinFangImgModel xinFangImgModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);

        // If the extra is missing, fastjson returns null and the adapter is given null.
        String str = getIntent().getStringExtra("xinFangImgModel");
        xinFangImgModel = JSON.parseObject(str, XinFangImgModel.class);
        updateUI();

    }

    private void updateUI(){
        // The activity is passed to the adapter twice, as both constructor arguments.
        projectImgGridGroupAdapter = new ProjectImgGridGroupAdapter(this,this);
        listView.setAdapter(projectImgGridGroupAdapter);
        projectImgGridGroupAdapter.setData(xinFangImgModel);
        projectImgGridGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event({R.id.iv_close,R.id.btn_back})
    private void back_OnClick(View view){
        onBackPressed();
    }

    /**
     * Returns the chosen path under the "xtc800" key with RESULT_OK and closes, so the caller must
     * read that same key.
     */
    public void onImgGridClick(String imagePath){
        Intent data = new Intent();
        data.putExtra("xtc800", imagePath);
        setResult(RESULT_OK, data);
        finish();
    }

}
