/*
 * Shows the detail of one solution handed over in the launching Intent: six price and ratio texts,
 * and a list of material items grouped under part-type headings. onCreate reads three extras.
 * initView binds the views, fills the texts through setTextValue, and uses DataHelper to flatten
 * the model's customer solutions into one mixed list of Head and SoftPackageTemplate objects.
 * SolutionDetailsAdapter chooses each row's layout from the runtime type of its element, so the
 * order DataHelper builds is the display order. Tapping the order button forwards the appointment
 * id to ContractActivity.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.RzSolutionModel;
import com.lanmefen.jijiahui.model.RzSolutionModel.CustomerSolution;
import com.lanmefen.jijiahui.model.RzSolutionModel.SoftPackageTemplate;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.ContractActivity;

import java.util.ArrayList;
import java.util.List;

public class RzOrderActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "RzOrderActivityTAG";
    private RzSolutionModel rzSolutionModel;
    private Button order;
    private TextView taxPrice,managerPrice,directCost,taxRatio,managerRatio,totalPrice;
    private ImageView head_back;
    private int appointId;
    private boolean appointStatus;
    private RecyclerView jz_order;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jz_order);
        // Defaults to 0 when the extra is absent; the value is only passed on to ContractActivity,
        // under the key "appointmentId".
        appointId = getIntent().getIntExtra("appointId",0);
        // Defaults to false when absent, so the order button stays visible unless a caller sets it
        // to true.
        appointStatus = getIntent().getBooleanExtra("appointStatus",false);
        // initView uses this model without a null check, so callers must put a RzSolutionModel
        // under this key.
        rzSolutionModel = (RzSolutionModel) getIntent().getSerializableExtra("rzSolutionModel");
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.title)).setText("方案详情");
        head_back = findViewById(R.id.head_back);
        head_back.setOnClickListener(this);
        order = (Button) findViewById(R.id.order);
        order.setOnClickListener(this);
        taxPrice = findViewById(R.id.taxPrice);
        managerPrice = findViewById(R.id.managerPrice);
        directCost = findViewById(R.id.directCost);
        taxRatio = findViewById(R.id.taxRatio);
        managerRatio = findViewById(R.id.managerRatio);
        totalPrice = findViewById(R.id.totalPrice);
        jz_order = findViewById(R.id.jz_order);
        jz_order.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // GONE also removes the button's layout space, unlike INVISIBLE.
        if (appointStatus) order.setVisibility(View.GONE);
        setTextValue(rzSolutionModel);
        // The flattened list is built once here and nothing rebuilds it, so the rows reflect the
        // model as it was at launch.
        SolutionDetailsAdapter solutionDetailsAdapter = new SolutionDetailsAdapter(this,DataHelper(rzSolutionModel.getCustomerSolutions()));
        jz_order.setAdapter(solutionDetailsAdapter);
    }


    private void setTextValue(RzSolutionModel rzSolutionModel) {
        // Each value is joined to its label by plain string concatenation, with no number
        // formatting applied here.
        taxPrice.setText("税金：¥"+rzSolutionModel.getTaxPrice());
        managerPrice.setText("服务费：¥"+rzSolutionModel.getServiceCharge());
        directCost.setText("直接费：¥"+rzSolutionModel.getDirectPrice());
        taxRatio.setText("税金比例："+rzSolutionModel.getTaxRatio());
        managerRatio.setText("服务费比例："+rzSolutionModel.getServiceRatio());
        totalPrice.setText("合计：¥"+rzSolutionModel.getTotalPrice());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order:
                Intent intent = new Intent();
                intent.setClass(this, ContractActivity.class);
                // The key changes from the incoming "appointId" to "appointmentId"; the flag value
                // is passed through as given.
                intent.putExtra("appointmentId",appointId);
                intent.putExtra("flag", 4);
                startActivity(intent);
                // Finishing here drops this screen from the back stack, so backing out of the
                // contract screen skips it.
                finish();
                break;
            case R.id.head_back:
                finish();
                break;
        }
    }

    /**
     * Both getItemViewType and onBindViewHolder decide by instanceof on the same list element, so
     * the holder type and the element type agree as long as the list holds only Head and
     * SoftPackageTemplate objects.
     */
    class SolutionDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context context;
        private List<Object> list;
        private int HEAD = 0x0001;
        private int DETAIL = 0x0002;

        public SolutionDetailsAdapter(Context context, List<Object> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The viewType comes from getItemViewType: HEAD inflates the heading layout and DETAIL
            // inflates the material-row layout.
            if (HEAD == viewType){
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_jz_detail_head, parent, false);
                return new HeadHolder(inflate);
            }else if (DETAIL == viewType){
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_rz_detail, parent, false);
                return new SolutionDetailHolder(inflate);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding checks the element type rather than the holder type; a Head position always
            // received a HeadHolder, so the cast matches.
            if (list.get(position) instanceof Head){
                Head head = (Head) list.get(position);
                ((HeadHolder)holder).name.setText(head.title);
            }else if (list.get(position) instanceof SoftPackageTemplate){
                SoftPackageTemplate detail = (SoftPackageTemplate) list.get(position);

                SolutionDetailHolder holder1 = (SolutionDetailHolder) holder;
                holder1.materialName.setText(detail.getMaterialName());
                holder1.brand.setText("品牌："+detail.getBrand());
                holder1.spec.setText("规格"+detail.getSpec());

                // Glide loads the picture asynchronously and replaces any pending load on the same
                // ImageView, so a recycled row does not show the previous item's picture once the
                // new one arrives.
                Glide.with(context)
                        .load(detail.getPic())
                        .into(holder1.pic);
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows; DataHelper always returns a non-null list.
            return list == null ? 0 : list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The element's class alone picks the view-type code.
            if (list.get(position) instanceof Head){
                return HEAD;
            }else if (list.get(position) instanceof SoftPackageTemplate){
                return DETAIL;
            }
            return -1;
        }
    }

    /**
     * Holder for a part-type heading row; name is the only view it binds.
     */
    class HeadHolder extends RecyclerView.ViewHolder{
        private TextView name;

        private HeadHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Marker for heading rows; its title is copied from a CustomerSolution's part-type name.
     */
    class Head{
        String title;
    }

    /**
     * Caches the four views of one material row so they are looked up once per holder and not on
     * every bind.
     */
    class SolutionDetailHolder extends RecyclerView.ViewHolder{
        private TextView materialName ,brand,spec;
        private ImageView pic;

        private SolutionDetailHolder(View itemView) {
            super(itemView);
            materialName = itemView.findViewById(R.id.materialName);
            brand = itemView.findViewById(R.id.brand);
            spec = itemView.findViewById(R.id.spec);
            pic = itemView.findViewById(R.id.pic);
        }
    }

    /**
     * For each CustomerSolution, adds a Head with its part-type name followed by all of its
     * templates in order. Example: two solutions with 2 and 3 templates give 7 elements: Head, T,
     * T, Head, T, T, T. An empty input gives an empty list, and a solution with no templates still
     * adds its heading.
     */
    private List<Object> DataHelper(List<CustomerSolution> customerSolutions){
        List<Object> objects = new ArrayList<>();
        for (int i = 0; i < customerSolutions.size(); i++) {
            Head head = new Head();
            head.title = customerSolutions.get(i).getPartTypeName();
            objects.add(head);

            // Adapter positions follow this insertion order, so each heading sits directly above
            // its own templates.
            objects.addAll(customerSolutions.get(i).getSoftPackageTemplates());
        }
        return objects;
    }

}
