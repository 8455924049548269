/*
 * Lists the user's soft furnishing solutions in one vertical list. Each solution becomes a head
 * row with its appointment date, one row per soft style, and a foot row with the total price and a
 * contract action. The list is fetched by phone number whenever the page is visible, from both
 * setUserVisibleHint and onResume, and each response replaces the adapter. DataHelper flattens the
 * models into Head, SoftStyle and Foot objects, and the adapter chooses the row type from each
 * element's class. Requests are held in a CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.ruanzhuang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.lanmefen.jijiahui.model.RzSolutionModel;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.ui.activity.RzOrderActivity;
import com.lanmefen.jijiahui.ui.view.Indicator.AVLoadingIndicatorView;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration.WebActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.ContractActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class RzSchemeFragment extends Fragment {
    private String TAG = "RunzhuangSchemeFragmentTAG";
    private RecyclerView rz_scheme;
    private AVLoadingIndicatorView indicator;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds every solution request; clear() disposes them but leaves the container usable for
     * later requests.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    // 页面是否可见
    private boolean isVisibleToUserTag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ruzhuang_scheme, container, false);
        indicator = view.findViewById(R.id.indicator);
        // The loading indicator is hidden once a response or an error arrives.
        indicator.setIndicator("LineScaleIndicator");
        rz_scheme = view.findViewById(R.id.rz_scheme);
        linearLayoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rz_scheme.setLayoutManager(linearLayoutManager);

        return view;
    }

    private void getSolution(String phone) {
        // Each call adds one more subscription, and results are observed on the main thread so
        // onNext can update views.
        compositeDisposable.add(ErpHttpMethods.getInstance().getSoftSolution(phone).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<List<RzSolutionModel>>() {
            @Override
            public void onNext(List<RzSolutionModel> list) {
                indicator.hide();
                // Each response builds a new adapter, which replaces the whole list.
                SolutionAdapter solutionAdapter =
                        new SolutionAdapter(getContext(), DataHelper(list));
                rz_scheme.setAdapter(solutionAdapter);
            }

            @Override
            public void onError(Throwable e) {
                // On failure it only logs and hides the indicator; any adapter set by an earlier
                // response stays.
                Log.d(TAG, "获取方案列表数据失败，失败原因：" + e.getLocalizedMessage());
                indicator.hide();
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Disposes pending requests so their callbacks cannot reach the destroyed views.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on resume only if the page was last marked visible, so a page that is not
        // visible makes no request.
        if (isVisibleToUserTag) {
            getSolution(UserInfoUtil.getPhone());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stores the flag for onResume and fetches immediately when the page becomes visible.
        this.isVisibleToUserTag = isVisibleToUser;
        if (isVisibleToUserTag) {
            getSolution(UserInfoUtil.getPhone());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * One solution with two soft styles gives [Head, style, style, Foot], so two such solutions
     * give 8 entries. Head keeps the whole model for the details screen, and Foot keeps the sign
     * state and contract URL.
     */
    private List<Object> DataHelper(List<RzSolutionModel> rzSolutionModels) {

        List<Object> list = new ArrayList<>();
        for (RzSolutionModel jzSolution : rzSolutionModels) {

            Head head = new Head();
            head.date = jzSolution.getAppointDate();
            head.appointId = jzSolution.getAppointId();
            head.IsSigned = jzSolution.isSigned();
            head.rzSolutionModel = jzSolution;
            list.add(head);
            list.addAll(jzSolution.getSoftStyle());

            Foot foot = new Foot();
            foot.IsSigned = jzSolution.isSigned();
            foot.totalPrice = jzSolution.getTotalPrice();
            foot.appointId = jzSolution.getAppointId();
            foot.contractUrl = jzSolution.getContractUrl();
            list.add(foot);
        }
        return list;
    }

    class SolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<Object> list;
        /**
         * View type codes: getItemViewType returns one per element class, and onCreateViewHolder
         * inflates the matching layout.
         */
        private int HEAD = 1;
        private int SOLUTION = 2;
        private int FOOT = 3;

        public SolutionAdapter(Context context, List<Object> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                                             int viewType) {
            if (HEAD == viewType) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_jz_head, viewGroup, false);
                return new HeadHolder(view);
            } else if (SOLUTION == viewType) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_jz_solution, viewGroup, false);
                return new SolutionHolder(view);
            } else if (FOOT == viewType) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_jz_foot, viewGroup, false);
                return new FootHolder(view);
            }
            return null;
        }

        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                               int i) {
            // Binding checks the element's class in the same way as getItemViewType, so each
            // holder cast matches the holder created for that type.
            if (list.get(i) instanceof Head) {
                HeadHolder headHolder = (HeadHolder) viewHolder;
                Head head = (Head) list.get(i);
                headHolder.solution_time.setText(head.date);
                headHolder.view_details.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), RzOrderActivity.class);
                        // The details screen receives the appointment id, the sign state and the
                        // full solution model.
                        intent.putExtra("appointId", head.appointId);
                        intent.putExtra("appointStatus", head.IsSigned);
                        intent.putExtra("rzSolutionModel", head.rzSolutionModel);
                        getContext().startActivity(intent);
                    }
                });
            } else if (list.get(i) instanceof RzSolutionModel.SoftStyle) {
                SolutionHolder solutionHolder = (SolutionHolder) viewHolder;
                RzSolutionModel.SoftStyle softStyle = (RzSolutionModel.SoftStyle) list.get(i);
                solutionHolder.solution_partroom.setText(softStyle.softStyleName);
                // Shows the style's count after the fixed label, for example "项目×3" when num is 3.
                solutionHolder.solution_number.setText("项目×" + softStyle.num);
            } else if (list.get(i) instanceof Foot) {
                FootHolder footHolder = (FootHolder) viewHolder;
                Foot foot = (Foot) list.get(i);
                // totalPrice is already a string and is shown as-is after the ¥ sign.
                footHolder.solution_price.setText("¥" + foot.totalPrice);
                // Unsigned rows restore the label the layout started with, because a recycled
                // holder may still show the signed text.
                if (foot.IsSigned) {
                    footHolder.solution_action.setText("查看合同");
                } else {
                    footHolder.solution_action.setText(footHolder.defaultAction);
                }
                footHolder.solution_action.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent intent;
                        // A signed solution opens its contract URL in the web screen; an unsigned
                        // one opens the contract screen with its appointment id and flag 6.
                        if (foot.IsSigned) {
                            intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url", foot.contractUrl);
                        } else {
                            intent = new Intent();
                            intent.setClass(getContext(), ContractActivity.class);
                            intent.putExtra("appointmentId", foot.appointId);
                            intent.putExtra("flag", 6);
                        }
                        startActivity(intent);
                    }
                });
            }
        }

        @Override public int getItemCount() {
            // A null list yields zero rows.
            return list == null ? 0 : list.size();
        }

        @Override public int getItemViewType(int position) {
            if (list.get(position) instanceof RzSolutionModel.SoftStyle) {
                return SOLUTION;
            } else if (list.get(position) instanceof Head) {
                return HEAD;
            } else if (list.get(position) instanceof Foot) {
                return FOOT;
            }
            // Any other element class gets -1, which matches none of the three codes.
            return -1;
        }

        class HeadHolder extends RecyclerView.ViewHolder {
            TextView solution_time;
            LinearLayout view_details;

            private HeadHolder(View view) {
                super(view);
                solution_time = view.findViewById(R.id.solution_time);
                view_details = view.findViewById(R.id.view_details);
            }
        }

        class SolutionHolder extends RecyclerView.ViewHolder {
            TextView solution_partroom;
            TextView solution_number;

            private SolutionHolder(View view) {
                super(view);
                solution_partroom = view.findViewById(R.id.solution_partroom);
                solution_number = view.findViewById(R.id.solution_number);
            }
        }

        class FootHolder extends RecyclerView.ViewHolder {
            TextView solution_price;
            TextView solution_action;
            CharSequence defaultAction;

            private FootHolder(View view) {
                super(view);
                solution_price = view.findViewById(R.id.solution_price);
                solution_action = view.findViewById(R.id.solution_action);
                // Captured when the holder is created, before any bind changes the label.
                defaultAction = solution_action.getText();
            }
        }
    }

    /**
     * Per-solution data for the head row and its details click.
     */
    class Head {
        String date;
        int appointId;
        boolean IsSigned;
        RzSolutionModel rzSolutionModel;

    }

    /**
     * Per-solution data for the foot row's price and contract action.
     */
    class Foot {
        String totalPrice;
        boolean IsSigned;
        int appointId;
        String contractUrl;

    }
}
