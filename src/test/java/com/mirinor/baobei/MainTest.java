package com.mirinor.baobei;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J16 the main screen's five tabs. */
public class MainTest extends AppTest {

    @Test
    public void eachTabShowsItsFragmentWithTheServersAnswers() {
        MainActivity main = signedIn();
        runner.advance(100);
        assertTrue(AppRunner.texts(main).contains("江畔新城 | 南岗区学府路88号 | 8500"));
        assertTrue(pref("key_splash").contains("openscreeList"));

        runner.click(R.id.ll_jinnang);
        assertTrue(AppRunner.texts(main).contains("免电话营销"));
        runner.click(R.id.ll_report);
        assertTrue(AppRunner.texts(main).contains("共报备0次 | 我的客户 | 共0个客户"));
        runner.click(R.id.ll_msg);
        assertTrue(AppRunner.texts(main).contains("系统消息 | 1 | 2026-12-01 09:00 | 欢迎使用"));
        runner.click(R.id.ll_mine);
        assertTrue(AppRunner.texts(main).contains("张经理 | 13800000001 | 南岗门店"));
        assertTrue(runner.current() == main);
    }

    @Test
    public void theHomeReportIconSwitchesToTheReportTab() {
        MainActivity main = signedIn();
        runner.click(R.id.llFun3);
        assertTrue(AppRunner.texts(main).contains("共报备0次"));
        assertTrue(!AppRunner.texts(main).contains("推荐楼盘"));
    }
}
