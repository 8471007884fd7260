/*
 * Fragment base that inflates its own root view and makes the title bar's back image call the
 * activity's onBackPressed by default. It adds helpers for button states, switching fragments
 * inside R.id.frame_content, opening result screens and reading the view-pager position.
 * setContentView must run before findViewById and initActionBar, which both read rootView.
 */
package com.galnemex.shareCar.uiframe;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.OperationSuccessActivity;
import com.galnemex.shareCar.ui.commom.author.ShowAuthorRefuse;

public class MyBaseFragment extends BaseFragment {

    protected View rootView;
    // 描述当前所处的是哪一个item项
    private int viewItemIndex = 0;


    public View setContentView(int layoutId) {
        // Inflating without a parent means the root's layout parameters are not taken from a
        // container. Making the root clickable lets it consume touches instead of passing them to
        // views behind it.
        rootView = getActivity().getLayoutInflater().inflate(layoutId, null);
        rootView.setClickable(true);
        return rootView;
    }

    protected View findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    // 返回按钮默认执行Activity的返回操作
    protected OnClickListener preListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    /**
     * This field hides BaseFragment.preListener, so it is copied into the superclass field before
     * the title bar is wired. Reassign it before calling to change the back action.
     */
    protected void initActionBar() {
        super.preListener = preListener;
        super.initActionBar(rootView);
    }


    /**
     * 将按钮设置为可用状态。
     */
    protected void setButtonCanUse(Button btn, ButtonType type) {
        // Only eTypeRangle changes the background; other types keep the current one. The text
        // color and enabled state are always set.
        switch (type) {
            case eTypeRangle:
                btn.setBackgroundResource(R.drawable.btn_can_use);
                break;
        }

        btn.setTextColor(getResources().getColor(R.color.button_can_use));
        btn.setEnabled(true);
    }

    /**
     * 将按钮设置为不可用状态。
     */
    protected void setButtonCanNotUse(Button btn) {
        btn.setTextColor(getResources().getColor(R.color.button_can_not_use));
        btn.setEnabled(false);
    }

    protected void showRefuseReason(Fragment framgment, String reason) {
        Intent it = new Intent();
        it.setClass(getActivity(), ShowAuthorRefuse.class);
        it.putExtra("authorReason", reason);
        startActivity(it);
    }

    //------------------------ Fragment跳转相关 --------------------------
    protected void startFragment(Fragment from, Fragment to, boolean needToHistory) {
        // With a null from, the container content is replaced by to. Otherwise from is hidden, and
        // to is added the first time or just shown when it is already added.
        // commitAllowingStateLoss lets this run after state is saved, at the cost that such a
        // change may be lost on restore.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        if (needToHistory)
            ft.addToBackStack(null);    // 置入history中，可返回，当子类需要放入。
        if (from == null) {
            ft.replace(R.id.frame_content, to).commitAllowingStateLoss();
        } else {
            if (!to.isAdded())
                ft.hide(from).add(R.id.frame_content, to).commitAllowingStateLoss();
            else
                ft.hide(from).show(to).commitAllowingStateLoss();
        }
    }

    //---------------------------- 操作成功页面相关-------------------------------
    protected void operaSuccess(OperaSuccessType type, boolean exist) {
        Intent it = new Intent(getActivity(), OperationSuccessActivity.class);
        it.putExtra("successType", type);
        startActivity(it);
        // When exist is true, the host activity finishes right after the result screen is started.
        if (exist)
            getActivity().finish();
    }

    //---------------------------viewPage，相关页面跳转时传递限制用-------------------------


    public void onViewPageSelection(int item, int position) {

    }

    /**
     * 获取当前页面，无法获取时返回-1。
     *
     * @return 当前页面
     */
    protected int getViewPageSelection() {
        // Returns -1 when the fragment is detached or when the host activity is not a
        // MyFragmentManagers.
        int seleciton = -1;
        FragmentActivity act = this.getActivity();
        if (act != null && act instanceof MyFragmentManagers) {
            MyFragmentManagers manager = (MyFragmentManagers) act;
            seleciton = manager.getSelectionCurrentIndex();
        }

        return seleciton;
    }


    /**
     * 设置当前所处的ItemView项
     */
    protected void setViewItemIndex(int index) {
        viewItemIndex = index;
    }

    /**
     * 获取ViewItem
     */
    protected int getViewItemIndex() {
        return viewItemIndex;
    }

}
