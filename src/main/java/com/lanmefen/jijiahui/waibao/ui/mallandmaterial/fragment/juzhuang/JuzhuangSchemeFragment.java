/*
 * Loads the current user's solutions and lists each one in a RecyclerView as a header row, one row
 * per part room, and a footer row. A fetch runs whenever the fragment is marked visible, and again
 * on each resume while it stays marked visible; each result installs a new adapter. DataHelper
 * flattens the models into a mixed List<Object>. SolutionAdapter then picks the layout and binding
 * for each row from the runtime type of its element, so the flattened order and these type checks
 * must agree. Subscriptions are held in a CompositeDisposable that onDestroyView clears. Row
 * buttons open the order details, the contract flow, or a web view of a signed contract.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.juzhuang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.JzSolutionModel;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.ui.activity.JzOrderActivity;
import com.lanmefen.jijiahui.ui.view.Indicator.AVLoadingIndicatorView;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration.WebActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.ContractActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class JuzhuangSchemeFragment extends Fragment {

    private String TAG="JuzhuangSchemeFragmentTAG";
    private AVLoadingIndicatorView indicator;
    private RecyclerView jz_scheme;
    private LinearLayoutManager linearLayoutManager;
    /**
     * clear() in onDestroyView disposes the pending requests but leaves the container usable, so
     * requests made after the view is recreated still run.
     */
    private CompositeDisposable compositeDisposable=new CompositeDisposable();
    /**
     * The last value given to setUserVisibleHint; onResume reads it so that only a page marked
     * visible refetches when resumed.
     */
    private boolean isVisibleToUserTag;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_juzhuang_scheme,container,false);
        indicator=rootView.findViewById(R.id.indicator);
        indicator.setIndicator("LineScaleIndicator");
        jz_scheme=rootView.findViewById(R.id.jz_scheme);
        linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        jz_scheme.setLayoutManager(linearLayoutManager);
        return rootView;
    }

    /**
     * 获取方案列表
     */
    private void getSolution(String mobile){
        // Each call adds a separate subscription and does not cancel an earlier one, so whichever
        // onNext arrives last decides the adapter shown.
        compositeDisposable.add(ErpHttpMethods.getInstance().getJzSolution(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<JzSolutionModel>>() {
                    @Override
                    public void onNext(List<JzSolutionModel> jzSolutionModels) {
                        indicator.hide();
                        Log.d(TAG,jzSolutionModels.size()+"");
                        // Each result builds a fresh adapter over a newly flattened list rather
                        // than updating the existing one.
                        SolutionAdapter adapter=new SolutionAdapter(getContext(),DataHelper(jzSolutionModels));
                        jz_scheme.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the indicator is hidden and any adapter already set stays in
                        // place.
                        Log.d(TAG,"获取方案列表数据失败，失败原因："+e.getLocalizedMessage());
                        indicator.hide();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUserTag=isVisibleToUser;
        if (isVisibleToUserTag){
            getSolution(UserInfoUtil.getPhone());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUserTag){
            getSolution(UserInfoUtil.getPhone());
        }
    }

    /**
     * 列表数据预处理
     */
    private List<Object> DataHelper(List<JzSolutionModel> jzSolutionModels){
        // Example: two solutions with 3 and 1 part rooms give [Head, room, room, room, Foot, Head,
        // room, Foot], which is 8 rows.
        List<Object> values=new ArrayList<>();
        for (JzSolutionModel jzSolutionModel:jzSolutionModels){
            Head head=new Head();

            head.date=jzSolutionModel.getAppointDate();
            head.appointId=jzSolutionModel.getAppointId();
            head.IsSigned=jzSolutionModel.isSigned();
            values.add(head);

            List<JzSolutionModel.PartRoomInfos> partRoomInfos=jzSolutionModel.getPartRoomInfos();
            // Part-room entries are added unchanged; their class alone marks them as SOLUTION
            // rows.
            values.addAll(partRoomInfos);

            Foot foot=new Foot();
            foot.IsSigned=jzSolutionModel.isSigned();
            foot.totalPrice=jzSolutionModel.getTotalPrice();
            foot.appointId=jzSolutionModel.getAppointId();
            foot.contractUrl=jzSolutionModel.getContractUrl();
            values.add(foot);
        }
        return values;
    }

    class SolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View-type codes returned by getItemViewType and matched in onCreateViewHolder; elements
         * of any other type get -1, which matches none of them.
         */
        private int HEAD=1;
        private int SOLUTION=2;
        private int FOOT=3;
        private Context context;
        private List<Object> list;

        public SolutionAdapter(Context context,List<Object> list) {
            this.context = context;
            this.list=list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (HEAD==viewType){
                View view= LayoutInflater.from(context).inflate(R.layout.item_jz_head,parent,false);
                return new HeadHolder(view);
            }else if (SOLUTION==viewType){
                View view= LayoutInflater.from(context).inflate(R.layout.item_jz_solution,parent,false);
                return new SolutionHolder(view);
            }else if (FOOT==viewType){
                View view= LayoutInflater.from(context).inflate(R.layout.item_jz_foot,parent,false);
                return new FootHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Branches on element type in the same order of checks as getItemViewType, so each
            // cast matches the holder created for that position.
            if (list.get(position) instanceof Head){
                HeadHolder headHolder=(HeadHolder)holder;
                Head head=(Head)list.get(position);
                headHolder.solution_time.setText(head.date);
                // The listener is set again on every bind, so a recycled header opens the
                // appointment of the item it currently shows.
                headHolder.view_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.setClass(getContext(), JzOrderActivity.class);
                        intent.putExtra("appointId",head.appointId);
                        intent.putExtra("appointStatus",head.IsSigned);
                        getContext().startActivity(intent);
                    }
                });
            }else if (list.get(position) instanceof JzSolutionModel.PartRoomInfos){
                SolutionHolder solutionHolder=(SolutionHolder)holder;
                JzSolutionModel.PartRoomInfos partRoomInfos=(JzSolutionModel.PartRoomInfos)list.get(position);
                solutionHolder.solution_partroom.setText(partRoomInfos.getPartTypeName());
                solutionHolder.solution_number.setText("项目"+"×"+partRoomInfos.getTotalNumber());
            }else if (list.get(position) instanceof Foot){
                FootHolder footHolder=(FootHolder) holder;
                Foot foot=(Foot) list.get(position);
                footHolder.solution_price.setText("¥"+foot.totalPrice);
                // Unsigned footers restore the layout's original text saved in the holder, because
                // a recycled holder may still show "查看合同" from a signed item.
                if (foot.IsSigned){
                    footHolder.solution_action.setText("查看合同");
                }else {
                    footHolder.solution_action.setText(footHolder.defaultActionText);
                }

                footHolder.solution_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // Signed solutions open WebActivity on the contract URL; unsigned ones
                        // open ContractActivity with the appointment id and flag 4.
                        if (foot.IsSigned){
                            intent=new Intent(context,WebActivity.class);
                            intent.putExtra("url",foot.contractUrl);
                        }else {
                            intent=new Intent();
                            intent.setClass(getContext(), ContractActivity.class);
                            intent.putExtra("appointmentId",foot.appointId);
                            intent.putExtra("flag",4);
                        }
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return list==null?0:list.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (list.get(position) instanceof JzSolutionModel.PartRoomInfos){
                return SOLUTION;
            }else if (list.get(position) instanceof Head){
                return HEAD;
            }else if (list.get(position) instanceof Foot){
                return FOOT;
            }
            return -1;
        }

        class FootHolder extends RecyclerView.ViewHolder{
            TextView solution_price,solution_action;
            /**
             * Captured when the holder is created, before any bind changes the text, so it keeps
             * the layout's default label.
             */
            CharSequence defaultActionText;
            private FootHolder(View itemView){
                super(itemView);
                solution_price=(TextView)itemView.findViewById(R.id.solution_price);
                solution_action=(TextView)itemView.findViewById(R.id.solution_action);
                defaultActionText=solution_action.getText();
            }
        }

        class HeadHolder extends RecyclerView.ViewHolder{
            TextView solution_time;
            LinearLayout view_details;
            private HeadHolder(View itemView){
                super(itemView);
                solution_time=(TextView)itemView.findViewById(R.id.solution_time);
                view_details=(LinearLayout)itemView.findViewById(R.id.view_details);
            }
        }

        class SolutionHolder extends RecyclerView.ViewHolder{
            TextView solution_partroom,solution_number;
            private SolutionHolder(View itemView){
                super(itemView);
                solution_partroom=(TextView)itemView.findViewById(R.id.solution_partroom);
                solution_number=(TextView)itemView.findViewById(R.id.solution_number);
            }

        }
    }

    /**
     * Head and Foot carry one solution's data into the flat list; appointId and IsSigned are
     * copied into both so each row's click handler works from its own element alone.
     */
    class Head{
        String date;
        int appointId;
        boolean IsSigned;
    }

    class Foot{
        String totalPrice;
        int appointId;
        String contractUrl;
        boolean IsSigned;
    }
}
