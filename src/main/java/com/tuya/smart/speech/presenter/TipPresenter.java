package com.tuya.smart.speech.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.speech.model.ITipModel;
import com.tuya.smart.speech.model.TipModel;
import com.tuya.smart.speech.view.ITipView;
import com.tuya.smart.utils.ProgressUtil;

import java.util.List;

public class TipPresenter extends BasePresenter {

    private ITipView iTipView;
    private Context mContext;

    private ITipModel tipModel;

    public TipPresenter(Context context, ITipView tipView) {
        super(context);
        this.mContext = context;
        this.iTipView = tipView;
        tipModel = new TipModel(context, mHandler);
    }

    /**
     * No loading indicator is shown for this request, unlike loadGuideList.
     */
    public void loadDicTipList() {
        tipModel.getDicList();
    }

    public void loadGuideList(){
        ProgressUtil.showLoading(mContext, "");
        tipModel.getGuidesList();
    }


    @Override
    public boolean handleMessage(Message msg) {
        ProgressUtil.hideLoading();
        switch (msg.what) {
            case 9401:
                Result result = (Result) msg.obj;
                // A Result with no payload reaches the view as a null list, not an empty one.
                if (result.getObj() == null) {
                    iTipView.todoTips(null);
                } else {
                    List list = (List) result.getObj();
                    iTipView.todoTips(list);
                }
                break;
            case 9404:
                Result result1 = (Result) msg.obj;
                iTipView.todoTipsError(result1.getError());
                break;
            case 9403:
                // The guide list is forwarded without a null check.
                List guideTipBeanList = (List) ((Result) msg.obj).getObj();
                iTipView.controlTips(guideTipBeanList);
                break;
            case 9402:
                Result result2 = (Result) msg.obj;
                iTipView.controlTipsError(result2.getError());
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The presenter is torn down first, then the model, which is assumed to extend BaseModel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != tipModel)
            ((BaseModel) tipModel).onDestroy();
    }
}
