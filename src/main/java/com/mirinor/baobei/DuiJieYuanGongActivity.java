/*
 * Lets the user pick one staff member for a project from a searchable list and returns the choice
 * to the caller. onCreate sets up the search field and builds the adapter with a callback that
 * shows a staff member's head image in a dialog. It then reads token and projectid from the
 * launching intent and fetches the list. Every change to the search text clears the selection and
 * fetches the full list again, and onSuccess keeps only the names that contain the current query.
 * Tapping a row, back or the confirm button all go through onBackPressed, which returns the
 * selected agent's id and name when a row is selected.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.adapter.DuiJieYuanGongAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.ProjectButtManAgentModel;
import com.mirinor.baobei.widget.LoadingDialog;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_dui_jie_yuan_gong)
public class DuiJieYuanGongActivity extends Activity implements Callback.CommonCallback<String>,
        SearchView.OnQueryTextListener {

    @ViewInject(R.id.searchview)
    private SearchView searchView;
    @ViewInject(R.id.listview_search_result)
    private ListView listview_search_result;

    private DuiJieYuanGongAdapter duiJieYuanGongAdapter;

    /**
     * Both fields are overwritten from intent extras in getIntentData before the first request; a
     * missing extra makes them null.
     */
    private String token = "";
    private String projectid = "";

    private LoadingDialog loadingDialog;

    PopupWindow pop;
    private ImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        loadingDialog = new LoadingDialog(this);
        setSearchViewProperty();
        searchView.setOnQueryTextListener(this);
        duiJieYuanGongAdapter = new DuiJieYuanGongAdapter(this, new DuiJieYuanGongAdapter.SelectCallBack() {
            @Override
            public void itemSelect(int position) {
                // The position indexes the adapter's current filtered list, so it refers to the
                // row as shown after the last search.
                String headImg = duiJieYuanGongAdapter.list.get(position).getHeadImg();
                // A null or empty image address shows a short toast instead of the dialog.
                if (headImg != null && !headImg.equals("")) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.dialog_resume, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(DuiJieYuanGongActivity.this, R.style.Theme_UpdateDialog);
                    builder.setView(layout);
                    // The dialog is created and shown before its image view is looked up and
                    // bound; tapping the image closes it.
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    ImageView iv_img = (ImageView) layout.findViewById(R.id.iv_img);
                    iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    // If the image fails to load, the default head drawable is shown in its place.
                    ImageOptions options = new ImageOptions.Builder()
                            .setFailureDrawableId(R.drawable.default_head_img).build();
                    x.image().bind(iv_img, headImg, options);
                } else {
                    Toast.makeText(DuiJieYuanGongActivity.this, "当前员工暂无简历", Toast.LENGTH_SHORT).show();
                }
            }
        });
        listview_search_result.setAdapter(duiJieYuanGongAdapter);
        // The extras must be read before httpRequest, which sends token and projectid.
        getIntentData();
        httpRequest();
        initPopWindow();
    }

    private void initPopWindow() {
        View contentView = View.inflate(getApplicationContext(), R.layout.dialog_resume, null);
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        iv_img = (ImageView) contentView.findViewById(R.id.iv_img);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    private void setSearchViewProperty(){
        // Looks up the SearchView's own text field by its library id so the typed text can be set
        // to size 12.
        SearchView.SearchAutoComplete textArea=(SearchView.SearchAutoComplete)searchView.
                findViewById(R.id.search_src_text);
        textArea.setTextSize(12);
    }

    private void getIntentData(){
        token = getIntent().getStringExtra("token");
        projectid = getIntent().getStringExtra("projectid");
    }

    /**
     * Shows the loading dialog and requests the project's staff list; the response comes back to
     * this activity's callbacks.
     */
    private void httpRequest() {
        loadingDialog.show();
        RequestParams params = RequestParamsPool.getProjectButtManAgent(token, projectid);
        x.http().get(params, this);
    }

    @Override
    public void onBackPressed() {
        // A selectedPosition above -1 means a row is chosen, so its id and name go back as
        // sagentid and sagentname with RESULT_OK. Otherwise no result is set and the caller gets
        // the default cancelled result.
        if (duiJieYuanGongAdapter.selectedPosition > -1) {
            Intent intent = new Intent();
            intent.putExtra("sagentid",
                    duiJieYuanGongAdapter.list.get(duiJieYuanGongAdapter.selectedPosition).getAgentID());
            intent.putExtra("sagentname",
                    duiJieYuanGongAdapter.list.get(duiJieYuanGongAdapter.selectedPosition).getUserName());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
        this.finish();
    }

    @Event({R.id.back, R.id.tv_confirm})
    private void back_OnClick(View view) {
        this.onBackPressed();
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listview_search_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marking the row and then calling onBackPressed returns this agent at once.
        duiJieYuanGongAdapter.selectedPosition = position;
        duiJieYuanGongAdapter.notifyDataSetChanged();
        onBackPressed();
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();

        ProjectButtManAgentModel m = JSON.parseObject(result, ProjectButtManAgentModel.class);

        if (m.getCode() == 200) {
            // Only the staff whose names contain the text typed in the search view are listed.
            String query = searchView.getQuery().toString();
            // A new list replaces the adapter's list rather than being cleared in place.
            duiJieYuanGongAdapter.list = new ArrayList<>();
            for (ProjectButtManAgentModel.AgentUser agent : m.getAgentUserList()) {
                // String.valueOf turns a null name into the text "null" rather than throwing.
                if (String.valueOf(agent.getUserName()).contains(query)) {
                    duiJieYuanGongAdapter.list.add(agent);
                }
            }
            duiJieYuanGongAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(x.app(), m.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request shows a fixed message and leaves the list as it was.
        loadingDialog.dismiss();
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        // xUtils calls onFinished after every outcome, so the loading dialog closes here even when
        // another callback has already dismissed it.
        loadingDialog.dismiss();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; the filtering runs from
        // onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The selection is cleared because the reloaded list may put a different agent at the old
        // position. Each change to the text sends a new request.
        duiJieYuanGongAdapter.selectedPosition = -1;
        httpRequest();
        return false;
    }
}
