/*
 * Shows a help screen of frequently asked questions, grouped into sections, in a list whose
 * sections expand and which has a fixed header view. initView builds the list, header and adapter,
 * and initData then fills the adapter with three hard-coded groups of questions and answers, each
 * group a title with its own list of entries. initData relies on the adapter that initView
 * creates.
 */
package com.galvarel.app.user.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.galvarel.app.base.baselib.widget.StickyExpandListview;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.user.R;
import com.galvarel.app.user.adapter.ProblemAdapter;
import com.galvarel.app.user.data.ProblemData;

import java.util.ArrayList;
import java.util.List;

public class ProblemFragment extends BaseRefreshFragment {

    private StickyExpandListview listView;

    private ProblemAdapter adapter;

    private View headView;

    @Override
    protected int getLayoutId() {
        return R.layout.user_problem_layout;
    }

    @Override
    protected void initView() {
        listView = (StickyExpandListview) findViewById(R.id.list_problem);
        // Inflating with the list as parent but attachToRoot false resolves the header's layout
        // parameters without adding it twice; setHeaderView places it.
        headView = LayoutInflater.from(mContext).inflate(R.layout.user_problem_header_layout,listView,false);
        listView.setHeaderView(headView);
        // The adapter is handed the list itself, not only set on it.
        adapter = new ProblemAdapter(listView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // Every entry is a question string paired with its answer text; answers keep "\n" breaks
        // for numbered steps.
        List<ProblemData> problemDataList = new ArrayList<>();
        List<ProblemData.ItemData> accountProblem = new ArrayList<>();
        List<ProblemData.ItemData> rechargeProblem = new ArrayList<>();
        List<ProblemData.ItemData> liveProblem = new ArrayList<>();
        accountProblem.add(new ProblemData.ItemData("问：为什么我的账号被封禁了？","点击查看【风速体育弹幕规范】 若违反弹幕规范条例，将进行封禁处理；若需申诉，请联系客服，并提供斗球昵称、绑定的手机号。"));
        accountProblem.add(new ProblemData.ItemData("问：怎么注册新账号?","目前仅支持手机号码直接登陆注册。"));
        accountProblem.add(new ProblemData.ItemData("问：如何更换手机号?","进入【个人中心-个人信息-修改手机号】。"));
        accountProblem.add(new ProblemData.ItemData("问：账号如何注销?","操作流程：我的-点击用户昵称（不是头像）-注销账号。"));
        problemDataList.add(new ProblemData("账号问题",accountProblem));
        rechargeProblem.add(new ProblemData.ItemData("问：斗球有哪些充值方式?","1、安卓客户端可使用支付宝和微信充值，苹果客户端需使用苹果账户进行充值。\n" +
                "2、网页端用支付宝和微信充值。"));
        rechargeProblem.add(new ProblemData.ItemData("问：【什么是球票/球钻?】","球票是通过各种任务获得的，比如在直播间观看视频，给主播发弹幕等，无法充值的。"+"球钻是通过充值获得的，一元 = 一球钻。"));
        rechargeProblem.add(new ProblemData.ItemData("问：充值未到账怎么办?","充值后，账户余额若长时间无变化尝试刷新页面或退出再进，或联系【在线客服】咨询处理。苹果客户端请确认是否充值到“苹果账户”上；如确认已充值到斗球账户上却未到账，请联系客服QQ：123456789，并提供以下资料，以便我们尽快核实处理：\n" +
                "1、斗球昵称\n" +
                "2、“我的”页面截图\n" +
                "3、充值订单截图（IOS用户提供AppStore充值订单邮件截图）\n" +
                "4、斗球APP版本号（【我的-设置-关于我们-版本信息】处查看）"));
        rechargeProblem.add(new ProblemData.ItemData("问：充值后能退款吗?","充值成功之后是未使用完的球钻是无法进行退款的。"));
        rechargeProblem.add(new ProblemData.ItemData("问：如何查看消费记录?","【个人中心-我的钱包-明细】可查询球钻的使用记录。"));
        problemDataList.add(new ProblemData("充值问题",rechargeProblem));
        liveProblem.add(new ProblemData.ItemData("问：为什么我发不了/看不到弹幕?","请先确认是否所有的直播间均无法连接，再联系客服，并提供以下资料：\n" +
                "1、线路截图点击查看线路\n" +
                "2、无法看弹幕的页面截图"));
        liveProblem.add(new ProblemData.ItemData("问：观看直播没有画面怎么办?","请先确认是否所有的直播间均无法观看，再联系客服，并提供以下资料：\n" +
                "1、网速测试截图点击测试网速\n" +
                "2、线路截图点击查看线路\n" +
                "3、无法观看直播的页面截图"));
        problemDataList.add(new ProblemData("直播间问题",liveProblem));
        // Replaces any existing content with the three groups in the order added: account,
        // recharge, then live-room.
        adapter.setNewData(problemDataList);
    }

    @Override
    protected void processClick(View v) {

    }
}
