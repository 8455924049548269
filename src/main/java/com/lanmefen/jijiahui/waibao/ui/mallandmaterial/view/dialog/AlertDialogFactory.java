/*
 * Builds and at once shows the dialogs in this package from one stored context: a plain loading
 * AlertDialog with an optional hint, a list sheet and a centered confirm prompt. Each dialog is
 * returned so the caller can dismiss it later.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;

import java.util.List;

public class AlertDialogFactory {
    private Context context;

    private AlertDialogFactory(Context context){
        this.context = context;
    }

    public static AlertDialogFactory createFactory(Context context){
        return new AlertDialogFactory(context);
    }

    public AlertDialog getLoadingDialog(){
        return getLoadingDialog(null);
    }

    /**
     * The content is set after show so that AlertDialog's own layout, installed on the first show,
     * does not replace it; for a non-Activity or finishing context the dialog is not shown, but
     * the layout is still set and the dialog returned.
     */
    public AlertDialog getLoadingDialog(String hint){
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.pub_dialog_style));
        AlertDialog dialog = builder.create();
        if(context instanceof Activity && !((Activity) context).isFinishing()){
            dialog.show();
        }
        dialog.setContentView(R.layout.pub_dialog_loading);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_tips);
        // A null hint keeps the layout's default tip text.
        if(null != hint ){
            tv.setText(hint);
        }

        return dialog;
    }

    public interface OnClickListener{
        void onClick(AlertDialog dialog, View view);
    }

    public BottomVerSheetDialog showBottomVerDialog(String title, List<BottomVerSheetDialog.Bean> datas, AbstractDialog.OnItemClickListener<BottomVerSheetDialog.Bean> listener){
        BottomVerSheetDialog dialog = new BottomVerSheetDialog(context, title, datas);
        dialog.setOnItemClickListener(listener);
        dialog.show();

        return dialog;
    }
    public CenterPromptDialog showCenterPromptDialog(String title,String content, AbstractDialog.OnItemClickListener<CenterPromptDialog.Bean> listener){
        CenterPromptDialog dialog = new CenterPromptDialog(context, title, content);
        dialog.setOnItemClickListener(listener);
        dialog.show();
        return dialog;
    }
}
