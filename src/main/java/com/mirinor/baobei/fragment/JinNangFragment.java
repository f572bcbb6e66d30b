/*
 * Offers a set of tool entries: each @Event method is bound by xUtils through BaseFragment's
 * injection to a row in the layout. Three rows open the generic web view activity with a "url" and
 * a "title" extra, one opens the poster list, and one only shows a toast.
 */
package com.mirinor.baobei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mirinor.baobei.GeneralWebViewActivity;
import com.mirinor.baobei.PosterListActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.http.UrlPool;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.fragment_jin_nang)
public class JinNangFragment extends BaseFragment {

    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Event(R.id.llMianDianHuaYingXiao)
    private void onClick_llMianDianHuaYingXiao(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), GeneralWebViewActivity.class);
        // This row passes a fixed external address rather than one from UrlPool, as the two
        // calculator rows do.
        intent.putExtra("url", "https://www.baidu.com");
        intent.putExtra("title", "免电话营销");
        getActivity().startActivity(intent);
    }

    @Event(R.id.llTuoKeLouShu)
    private void onClick_llTuoKeLouShu(View view) {
        // This row opens nothing; it only shows a short toast.
        Toast.makeText(x.app(), "敬请期待...", Toast.LENGTH_SHORT).show();
    }

    @Event(R.id.llSuXiaoHaiBao)
    private void onClick_llSuXiaoHaiBao(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), PosterListActivity.class);
        getActivity().startActivity(intent);
    }

    @Event(R.id.llDaiKuanJiSuanQi)
    private void onClick_llDaiKuanJiSuanQi(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), GeneralWebViewActivity.class);
        intent.putExtra("url", UrlPool.html_daiKuanJiSuanQi);
        intent.putExtra("title", "贷款计算器");
        getActivity().startActivity(intent);
    }

    @Event(R.id.llShuiFeiJiSuanQi)
    private void onClick_llShuiFeiJiSuanQi(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), GeneralWebViewActivity.class);
        intent.putExtra("url", UrlPool.html_shuiFeiJiSuanQi);
        intent.putExtra("title", "税费计算器");
        getActivity().startActivity(intent);
    }
}
