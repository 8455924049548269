/*
 * Shows the priced breakdown of a solution for one appointment, whose id and status come from the
 * launching Intent. onCreate binds the views, then requests the detail from the ERP API. When the
 * result arrives on the main thread, setTextValue fills the six summary labels, and DataHelper
 * flattens the rooms into one mixed list of Head markers and item objects for
 * SolutionDetailsAdapter, which picks each row's layout from the element's runtime class. The
 * order button opens the contract screen and closes this one. The pending request is disposed in
 * onDestroy.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.JzSolutionDetailModel;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.ContractActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 微装修方案页面
 */
public class JzOrderActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "JzOrderActivityTAG";

    private ImageView head_back;
    private Button order;
    private RecyclerView jz_order;
    private TextView taxPrice;
    private TextView managerPrice;
    private TextView directCost;
    private TextView taxRatio;
    private TextView managerRatio;
    private TextView totalPrice;


    /**
     * Read from the "appointId" extra. If the extra is missing it is 0, and 0 is still sent in the
     * request and forwarded to the contract screen.
     */
    private int appointId;
    /**
     * Read from the "appointStatus" extra, with false when absent. Only a true value changes the
     * screen, by hiding the order button in initView.
     */
    private boolean appointStatus;
    /**
     * Kept so onDestroy can dispose the subscription and stop onNext or onError from touching
     * views after the activity is gone.
     */
    private DisposableObserver<JzSolutionDetailModel> detailObserver;

    // RecyclerView item header
    class Head {
        String title;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jz_order);

        appointId = getIntent().getIntExtra("appointId",0);
        appointStatus = getIntent().getBooleanExtra("appointStatus",false);


        // Views must be bound before the request starts, so the callbacks find the label and
        // RecyclerView fields already set.
        initView();
        getSolutionDetail(appointId);

    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate never reached getSolutionDetail. Disposing a subscription that has
        // already finished is harmless.
        if (detailObserver != null) {
            detailObserver.dispose();
        }
        super.onDestroy();
    }

    private void initView(){
        ((TextView) findViewById(R.id.title)).setText("方案详情");

        head_back = (ImageView) findViewById(R.id.head_back);
        head_back.setOnClickListener(this);
        order = (Button) findViewById(R.id.order);
        order.setOnClickListener(this);
        taxPrice = (TextView) findViewById(R.id.taxPrice);
        managerPrice = (TextView) findViewById(R.id.managerPrice);
        directCost = (TextView) findViewById(R.id.directCost);
        taxRatio = (TextView) findViewById(R.id.taxRatio);
        managerRatio = (TextView) findViewById(R.id.managerRatio);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        jz_order = (RecyclerView) findViewById(R.id.jz_order);
        // A vertical, non-reversed list. The rows themselves come from the adapter set in onNext.
        jz_order.setLayoutManager( new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));

        if(appointStatus){
            order.setVisibility(View.GONE);
        }

    }

    private void getSolutionDetail(int appointmentId){

        // observeOn moves the callbacks to the main thread, which is required because onNext and
        // onError touch views. subscribeWith returns the same observer, so it can be stored for
        // disposal.
        detailObserver = ErpHttpMethods.getInstance().getSolutionDetail(appointmentId).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JzSolutionDetailModel>() {
                    @Override
                    public void onNext(JzSolutionDetailModel jzSolutionDetailModel) {
                        setTextValue(jzSolutionDetailModel);

                        // The result is a flat list of Head and PartDecorationCustomer objects in
                        // display order, built by DataHelper below.
                        List datas  = DataHelper(jzSolutionDetailModel);

                        // A new adapter is built for each emission, so a later onNext replaces the
                        // whole list rather than appending to it.
                        SolutionDetailsAdapter searchAdapter = new SolutionDetailsAdapter(JzOrderActivity.this,datas);
                        jz_order.setAdapter(searchAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the screen keeps its blank totals and empty list; the failure
                        // is logged and the user is told.
                        Log.d(TAG, "getSolutionDetail failed", e);
                        Toast.makeText(JzOrderActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Each getter's result is dereferenced with toString(), so all six values must be non-null in
     * the response. Prices get a "¥" prefix; the two ratios are shown without one.
     */
    private void setTextValue(JzSolutionDetailModel jzSolutionDetailModel){
        taxPrice.setText("税金：¥" + jzSolutionDetailModel.getTaxPrice().toString());
        managerPrice.setText("管理费：¥" + jzSolutionDetailModel.getManagerPrice().toString());
        directCost.setText("直接费：¥" + jzSolutionDetailModel.getDirectCost().toString());
        taxRatio.setText("税金比例：" + jzSolutionDetailModel.getTaxRatio().toString());
        managerRatio.setText("管理费比例：" + jzSolutionDetailModel.getManagerRatio().toString());
        totalPrice.setText("合计：¥" + jzSolutionDetailModel.getTotalPrice().toString());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.order:
                Intent intent = new Intent();
                intent.setClass(JzOrderActivity.this,ContractActivity.class);
                // The id is passed under the key "appointmentId", not the "appointId" key this
                // screen reads, together with the flag value 4.
                intent.putExtra("appointmentId",appointId);
                intent.putExtra("flag",4);
                startActivity(intent);
                // Finishing here means Back from the contract screen skips this page.
                finish();

                break;
        }
    }

    // 整理数据，便于 RecyclerView 显示设计
    private List<Object> DataHelper(JzSolutionDetailModel detailModel){
        // The rooms are flattened in order, each one as a Head followed by its items. For example,
        // room A with items c1 and c2 and room B with c3 give [Head A, c1, c2, Head B, c3], so the
        // adapter shows 5 rows. With no rooms the list is empty.
        List<Object> datas = new ArrayList<>();
        for(JzSolutionDetailModel.PartDecorationRoom room :detailModel.getPartDecorationRooms()){
            // Header add
            Head head = new Head();
            head.title = room.getPartTypeName();
            datas.add(head);

            // Details add
            datas.addAll(room.getPartDecorationCustomers());
        }
        return datas;
    }


    /**
     * The adapter never receives a row type of its own; it reads the kind of each row from the
     * class of the list element. Headers must therefore be Head instances, and details must be
     * PartDecorationCustomer instances.
     */
    class SolutionDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<Object> list;
        /**
         * These view-type codes are returned by getItemViewType and matched in onCreateViewHolder,
         * so the two methods must use the same values.
         */
        private int HEAD = 1;
        private int DETAIL = 2;

        public SolutionDetailsAdapter(Context context, List<Object> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Here i is the view type from getItemViewType, not a position.
            if(HEAD == i){
                View rootView = LayoutInflater.from(context).inflate(R.layout.item_jz_detail_head, viewGroup, false);
                return new HeadHolder(rootView);
            }else if(DETAIL == i){
                View rootView = LayoutInflater.from(context).inflate(R.layout.item_jz_detail, viewGroup, false);
                return new SolutionDetailHolder(rootView);
            }


            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The holder casts below rely on getItemViewType having picked the matching type for
            // the same position. A Head row always receives a HeadHolder, and an item row always
            // receives a SolutionDetailHolder.
            if(list.get(i) instanceof Head){
                Head head = (Head) list.get(i);
                ((HeadHolder)viewHolder).name.setText(head.title);

            }else if(list.get(i) instanceof JzSolutionDetailModel.PartDecorationCustomer){

                // Each item row shows the name, "数量：" with the number, and "¥" with the total
                // price. A hasIndividuation value of 0 selects the standard icon; any other value
                // selects the personalized icon.
                JzSolutionDetailModel.PartDecorationCustomer partDecorationCustomer = (JzSolutionDetailModel.PartDecorationCustomer) list.get(i);

                ((SolutionDetailHolder)viewHolder).quotasName.setText(partDecorationCustomer.getQuotasName());
                ((SolutionDetailHolder)viewHolder).number.setText("数量：" + partDecorationCustomer.getNumber());
                ((SolutionDetailHolder)viewHolder).price.setText("¥" + partDecorationCustomer.getTotalPrice());
                ((SolutionDetailHolder)viewHolder).type.setImageResource(partDecorationCustomer.getHasIndividuation() == 0?R.mipmap.standard:R.mipmap.personalized);

            }

        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so the other methods are not called for it.
            return list == null ? 0 : list.size();
        }

        // 不同的布局
        @Override
        public int getItemViewType(int position) {
            if (list.get(position) instanceof Head) {
                return HEAD;
            } else if (list.get(position) instanceof JzSolutionDetailModel.PartDecorationCustomer) {
                return DETAIL;
            }
            return -1;
        }

    }

    /**
     * Holds the title TextView for a room header row from item_jz_detail_head.
     */
    class HeadHolder extends RecyclerView.ViewHolder{
        private TextView name;

        private HeadHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * Caches the four views of an item row from item_jz_detail, so binding does not repeat
     * findViewById.
     */
    class SolutionDetailHolder extends RecyclerView.ViewHolder{
        private TextView quotasName;
        private TextView number;
        private TextView price;
        private ImageView type;


        private SolutionDetailHolder(@NonNull View itemView) {
            super(itemView);
            quotasName = (TextView) itemView.findViewById(R.id.quotasName);
            number = (TextView) itemView.findViewById(R.id.number);
            price = (TextView) itemView.findViewById(R.id.price);
            type = (ImageView) itemView.findViewById(R.id.type);
        }
    }

}
