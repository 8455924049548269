/*
 * Shows market receipts in a vertical list. When the view is created, the grouped receipts held by
 * ShoujuActivity are flattened into one list, with a placeholder object after each group. The
 * inner adapter then draws each receipt as a card and each placeholder as a blank row. It tells
 * the two apart by testing each entry's type, so the flattened list is the only state the fragment
 * and adapter share. Tapping a receipt image opens the full-screen image viewer with that one
 * picture.
 */
package com.lanmefen.jijiahui.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.MarketReceipt;
import com.lanmefen.jijiahui.ui.activity.ShoujuActivity;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;

import java.util.ArrayList;
import java.util.List;

public class MarketReceiptFragment extends Fragment {
    /**
     * Shared instance handed out by getInstance; nothing in this class resets it.
     */
    private static MarketReceiptFragment mFragment;
    private RecyclerView recyclerView;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MarketReceiptFragment getInstance() {
        if (mFragment == null) {
            mFragment = new MarketReceiptFragment();
        }
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_receipt, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        // Vertical, not reversed: entries appear top to bottom in the order DataHelper produced
        // them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets a new list built here from the source groups, so receipts added to the
        // source later only show once the view is created again.
        ReceiptAdapter adapter = new ReceiptAdapter(getActivity(), DataHelper(ShoujuActivity.getMarketReceipt()));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so the shared instance does not keep the destroyed view
        // hierarchy alive.
        recyclerView = null;
    }

    /**
     * Flattens the groups in order and appends one plain Object after every group, the last one
     * included. For example, groups [[a, b], [c]] give [a, b, sep, c, sep], five rows. An empty
     * group still yields a lone separator row.
     */
    private List<Object> DataHelper(ArrayList<ArrayList<MarketReceipt>> receiptList) {
        List<Object> list = new ArrayList<>();

        for (List<MarketReceipt> receiptItem : receiptList) {
            for (MarketReceipt receipt : receiptItem) {
                list.add(receipt);
            }
            // A bare Object is not a MarketReceipt, so getItemViewType maps it to the blank row
            // type.
            list.add(new Object());
        }

        return list;
    }

    /**
     * Mixes receipt cards and blank separator rows in one list of Objects. getItemViewType picks
     * the kind and onCreateViewHolder must build a holder for that same code.
     */
    class ReceiptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<Object> list;
        /**
         * View type codes; getItemViewType returns them and onCreateViewHolder matches against
         * them.
         */
        private int RECEIPT = 1;
        private int OTHER = 2;

        public ReceiptAdapter(Context context, List<Object> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (RECEIPT == viewType) {
                View v = LayoutInflater.from(context).inflate(R.layout.item_shouju, parent, false);
                return new ReceiptHolder(v);
            } else if (OTHER == viewType) {
                View v = LayoutInflater.from(context).inflate(R.layout.blank_layout, parent, false);
                return new BlankHolder(v);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only receipt entries are bound; separator rows keep their inflated blank layout and
            // need no data.
            if (list.get(position) instanceof MarketReceipt) {
                ReceiptHolder h = (ReceiptHolder) holder;
                final MarketReceipt marketReceipt = (MarketReceipt) list.get(position);
                h.textView.setText(marketReceipt.getBrushDate());
                // Joins income type and total price with a full-width colon, e.g. type "Deposit"
                // and price 500 give "Deposit：500".
                h.kuanxiangText.setText(marketReceipt.getIncomeType() + "：" + marketReceipt.getIncomeTotalPrice());
                h.auditStatusText.setText(marketReceipt.getAuditStatus());
                // The project-receipt list reuses item_shouju without touching this row; here it
                // is shown on every bind.
                h.nameLayout.setVisibility(View.VISIBLE);
                // Supplier and merchant are joined directly, with no space between them.
                h.name.setText(marketReceipt.getSupplier()+marketReceipt.getMerchant());

                // Glide ties this load to the host activity's lifecycle, so it stops when that
                // activity is destroyed.
                Glide.with(getActivity()).load(marketReceipt.getVirtualpath()).into(h.imageView);
                h.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The viewer takes a list of URLs plus a start index; a one-item list with
                        // position 0 opens just this receipt's picture.
                        ArrayList<String> urls = new ArrayList<>();

                        urls.add(marketReceipt.getVirtualpath());

                        Intent intent = new Intent(getActivity(), ShowBigImageContainer.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("list", urls);
                        startActivity(intent);

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any entry that is not a MarketReceipt, such as the separator Object, falls through
            // to OTHER.
            if (list.get(position) instanceof MarketReceipt) {
                return RECEIPT;
            } else if (list.get(position) instanceof Object) {
                return OTHER;
            }
            return -1;
        }

        /**
         * Caches the card's views once per inflated row so binding does not search the layout
         * again.
         */
        class ReceiptHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView imageView;
            TextView kuanxiangText;
            TextView auditStatusText;
            TextView name;
            LinearLayout nameLayout;

            private ReceiptHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_createDateTime);
                imageView = itemView.findViewById(R.id.shouju_img);
                kuanxiangText = itemView.findViewById(R.id.kuanxiang);
                auditStatusText = itemView.findViewById(R.id.auditStatus);
                name = itemView.findViewById(R.id.name);
                nameLayout = itemView.findViewById(R.id.nameLayout);
            }
        }


        class BlankHolder extends RecyclerView.ViewHolder {
            private BlankHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
