/*
 * Shows project receipts in a vertical list. When the view is created, the grouped receipts held
 * by ShoujuActivity are flattened into one list, with a placeholder object after each group. The
 * inner adapter draws each receipt as a card and each placeholder as a blank row, choosing between
 * them by the entry's type. Tapping a receipt image opens the full-screen viewer with that single
 * picture. A static instance is handed out by getInstance and cleared when that instance is
 * destroyed.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.ProjectReceipt;
import com.lanmefen.jijiahui.ui.activity.ShoujuActivity;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;

import java.util.ArrayList;
import java.util.List;

public class ProjectReceiptFragment extends Fragment {
    private static ProjectReceiptFragment mFragment;
    private RecyclerView recyclerView;

    /**
     * Keeps one shared instance, created on the first call. Later calls return the same object
     * until that instance is destroyed.
     */
    public static ProjectReceiptFragment getInstance() {
        if (mFragment == null) {
            mFragment = new ProjectReceiptFragment();
        }
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so the shared instance does not keep the destroyed view
        // hierarchy alive.
        recyclerView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points at this object, so an older
        // instance's destruction cannot drop a newer one.
        if (mFragment == this) {
            mFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_receipt, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        // Rows run top to bottom in the order DataHelper produced them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets a new list built from the source groups now; receipts added to the
        // source afterwards appear only once the view is created again.
        ReceiptAdapter adapter = new ReceiptAdapter(getActivity(), DataHelper(ShoujuActivity.getProjecReceipt()));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Copies each group's receipts in order, then appends one bare Object after the group, the
     * last group included. For example, [[a], [b, c]] becomes [a, sep, b, c, sep], five rows. An
     * empty group yields a lone separator.
     */
    private List<Object> DataHelper(ArrayList<ArrayList<ProjectReceipt>> receiptList){
        List<Object> list = new ArrayList<>();

        for (List<ProjectReceipt> receiptList1 : receiptList){
            for (ProjectReceipt receipt : receiptList1){
                list.add(receipt);
            }
            //用于显示分割线
            list.add(new Object());
        }

        return list;
    }

    /**
     * Holds receipts and separator Objects in one list. getItemViewType decides the row kind, and
     * onCreateViewHolder must build the matching holder for that code.
     */
    class ReceiptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<Object> list;
        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder.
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
            // Only receipt entries are bound; separator rows keep their blank layout and need no
            // data.
            if (list.get(position) instanceof ProjectReceipt) {
                ReceiptHolder h = (ReceiptHolder) holder;
                final ProjectReceipt projectReceipt = (ProjectReceipt) list.get(position);
                h.textView.setText(projectReceipt.getUploadDate());
                // Joins fund name and payment with a full-width colon, e.g. fund "Materials" and
                // payment 800 give "Materials：800".
                h.kuanxiangText.setText(projectReceipt.getFundName() + "：" + projectReceipt.getPayment());
                h.textView.setText(projectReceipt.getUploadDate());
                h.auditStatusText.setText(projectReceipt.getAuditStatus());
                // The same payPic URL feeds both the thumbnail here and the full-screen viewer
                // below. Glide ties this load to the host activity's lifecycle.
                Glide.with(getActivity()).load(projectReceipt.getPayPic()).into(h.imageView);
                h.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The viewer takes a URL list and a start index; one URL at position 0
                        // opens just this picture.
                        ArrayList<String> urls = new ArrayList<>();

                        urls.add(projectReceipt.getPayPic());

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
            // A null list counts as empty, giving zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not a ProjectReceipt, such as the separator Object, maps to OTHER.
            if (list.get(position) instanceof ProjectReceipt) {
                return RECEIPT;
            } else if (list.get(position) instanceof Object) {
                return OTHER;
            }
            return -1;
        }

        /**
         * Caches the card's views once per inflated row. The name row in item_shouju is not looked
         * up here, so project cards never touch it.
         */
        class ReceiptHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView imageView;
            TextView kuanxiangText;
            TextView auditStatusText;

            private ReceiptHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_createDateTime);
                imageView = itemView.findViewById(R.id.shouju_img);
                kuanxiangText = itemView.findViewById(R.id.kuanxiang);
                auditStatusText = itemView.findViewById(R.id.auditStatus);
            }
        }


        class BlankHolder extends RecyclerView.ViewHolder {
            private BlankHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
