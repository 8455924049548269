/*
 * Shows the invoice list held by ShoujuActivity in a vertical RecyclerView and lets the user apply
 * for an invoice or open one. onCreateView inflates the layout and wires the apply button to an
 * HTTP request keyed by ShoujuActivity's customer code. It makes that button visible when the list
 * is empty. onViewCreated then binds the same list through a CommonAdapter, and a tap starts
 * InvoiceActivity with the tapped item's URL and invoice number. Both steps read ShoujuActivity's
 * static list, so its contents at view-creation time decide what is shown.
 */
package com.lanmefen.jijiahui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.Invoice;
import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.ui.BaseRecyclerHolder;
import com.lanmefen.jijiahui.ui.CommonAdapter;
import com.lanmefen.jijiahui.ui.activity.InvoiceActivity;
import com.lanmefen.jijiahui.ui.activity.ShoujuActivity;
import com.lanmefen.jijiahui.utils.CommonUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.ApplyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class InvoiceFragment extends Fragment{
    private static InvoiceFragment mFragment;
    private RecyclerView recyclerView;
    private ApplyView apply_invoice;

    public InvoiceFragment() {
    }

    /**
     * The first call creates the fragment, and every later call returns that same static instance,
     * including after its view has been destroyed.
     */
    public static InvoiceFragment getInstance() {
        if (mFragment == null) mFragment = new InvoiceFragment();
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_receipt, container, false);
        apply_invoice = (ApplyView) view.findViewById(R.id.apply_invoice);
        apply_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Results are observed on the main thread so the toasts can touch the UI. The
                // emitted value is ignored and success is reported from onComplete, so an error
                // shows only its message and no success toast.
                HttpMethods.getInstance().applyInvoice(ShoujuActivity.getCustomerCode()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Object>() {

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.showToast(getActivity(),e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.showToast(getActivity(),"申请成功！");
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
            }
        });
        // A non-empty list leaves the button with whatever visibility the layout gives it; only an
        // empty list forces it visible so the user can request an invoice.
        if(ShoujuActivity.getInvoice().size() == 0){
            apply_invoice.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // The adapter is handed ShoujuActivity's list itself, and convert fills each row with the
        // item's title, its content and its issue time, with a label prefixed to the last two.
        CommonAdapter<Invoice> commonAdapter = new CommonAdapter<Invoice>(getActivity(), ShoujuActivity.getInvoice(), R.layout.item_invoice) {
            @Override
            public void convert(BaseRecyclerHolder holder, Invoice item, int position, boolean isScrolling) {
                holder.setText(R.id.title,item.getKpxm());
                holder.setText(R.id.content,"发票内容：" + item.getContent());
                holder.setText(R.id.time,"开票时间：" + item.getInvoiceDateTime());
            }
        };
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(getActivity(), InvoiceActivity.class);
                // position indexes the same list the adapter was built from, so the lookup matches
                // the tapped row as long as that list is not changed between binding and the tap.
                intent.putExtra("url",ShoujuActivity.getInvoice().get(position).getOssUrl());
                intent.putExtra("invoiceNumber",ShoujuActivity.getInvoice().get(position).getInvoiceNumber());
                getActivity().startActivity(intent);
            }
        });
    }
}
