/*
 * Fetches the feedback categories from the server and flattens them into one list for a sectioned
 * view. In that list each category becomes a header entry followed by its items, and each item is
 * marked as the last in its group or not. Results go to the handler as
 * WHAT_FEEDBACK_TYPE_GET_SUCCESS with the flattened list, or as WHAT_FEEDBACK_TYPE_GET_FAILURE
 * with the error code and message. onDestroy cancels the business object's requests.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeServerBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.business.FeedbackBusiness;

import java.util.ArrayList;

public class ChooseFeedbackTypeModel extends BaseModel implements IChooseFeedbackTypeModel {

    public static final int WHAT_FEEDBACK_TYPE_GET_FAILURE = 1;
    public static final int WHAT_FEEDBACK_TYPE_GET_SUCCESS = 2;

    private FeedbackBusiness mFeedbackBusiness;

    public ChooseFeedbackTypeModel(Context context, SafeHandler handler) {
        super(context, handler);
        mFeedbackBusiness = new FeedbackBusiness();
    }

    @Override
    public void onDestroy() {
        mFeedbackBusiness.cancelAll();
    }

    @Override
    public void getFeedbackType() {
        mFeedbackBusiness.getFeedbackType(new Business.ResultListener<ArrayList<FeedbackTypeServerBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackTypeServerBean> bizResult, String apiName) {
                resultError(WHAT_FEEDBACK_TYPE_GET_FAILURE, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackTypeServerBean> bizResult, String apiName) {
                // The server list is converted before posting, so receivers get view beans rather
                // than server beans.
                resultSuccess(WHAT_FEEDBACK_TYPE_GET_SUCCESS, changeFeedbackServerBeanToView(bizResult));
            }
        });
    }

    /**
     * 将服务器返回的反馈item数据转为列表展示所用的数据
     * @param list
     * @return
     */
    private ArrayList<FeedbackTypeViewBean> changeFeedbackServerBeanToView(ArrayList<FeedbackTypeServerBean> list) {
        // Output order follows input order: a header, its items, then the next header. Example:
        // category A with 2 items and B with 1 item give [A header, A1, A2, B header, B1], with
        // places 1 and 2 for A's items and 2 for B1.
        int size0 = list.size();

        ArrayList<FeedbackTypeViewBean> result = new ArrayList<>();

        for (int i = 0; i < size0; i++) {
            FeedbackTypeServerBean bean0 = list.get(i);
            FeedbackTypeViewBean section0 = new FeedbackTypeViewBean();
            ArrayList<FeedbackBean> feedbackList = bean0.getList();
            // A category whose item list is null is dropped entirely, header included; an empty
            // list still yields a header with no items.
            if (feedbackList!=null){
                int feedbackSize = feedbackList.size();
                // 0 为分组标题，1 为条目
                section0.setType(0);
                section0.setTitle(bean0.getType());
                result.add(section0);
                for (int j = 0; j < feedbackSize; j++){
                    FeedbackBean ItemBean = feedbackList.get(j);
                    FeedbackTypeViewBean itemViewBean = new FeedbackTypeViewBean();
                    itemViewBean.setType(1);
                    // 2 为分组内最后一项，1 为其他项
                    itemViewBean.setPlace(j == feedbackSize-1? 2: 1);
                    itemViewBean.setTitle(ItemBean.getTitle());
                    // The item's hd type and id are copied to the view bean unchanged.
                    itemViewBean.setHdType(ItemBean.getHdType());
                    itemViewBean.setHdId(ItemBean.getHdId());
                    result.add(itemViewBean);
                    // The content description is set after the bean is added, but the list holds
                    // the same object, so it still takes effect. It applies only to the first item
                    // of the category at server index 1, and i also counts categories dropped for
                    // a null list.
                    if (i==1 && j==0) itemViewBean.setContentDescription(mContext.getString(R.string.auto_test_feedbacktype_other));
                }



            }
        }
        return result;
    }
}
