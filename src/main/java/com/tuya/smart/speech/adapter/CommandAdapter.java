/*
 * Shows the last voice command messages in a RecyclerView, newest at index 0, and keeps at most
 * two of them. addNewCommand first drops a head entry of type 1, so it is replaced by whatever
 * comes next, then inserts at the front and trims to two. onBindViewHolder styles by position: the
 * newest row is large and bright, the older one small and faded.
 */
package com.tuya.smart.speech.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.CommandMsgBean;

import java.util.ArrayList;
import java.util.List;

public class CommandAdapter extends RecyclerView.Adapter<CommandAdapter.CommandViewHolder> {

    /**
     * Index 0 is always the newest message; addNewCommand keeps the size at two or fewer.
     */
    private List<CommandMsgBean> commons = new ArrayList<>();
    private Context mContext;
    private int mColorWhite;
    private int mColorWhite30;
    private int mColorWhite60;
    private float mSp17;
    private float mSp26;

    public CommandAdapter(Context mContext) {
        this.mContext = mContext;
        mColorWhite = mContext.getResources().getColor(R.color.white);
        mColorWhite30 = mContext.getResources().getColor(R.color.white_30);
        mColorWhite60 = mContext.getResources().getColor(R.color.white_60);

        mSp17 = mContext.getResources().getDimension(R.dimen.sp_17);
        mSp26 = mContext.getResources().getDimension(R.dimen.sp_26);
    }

    class CommandViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCommand;

        public CommandViewHolder(View itemView) {
            super(itemView);
            tvCommand = (TextView) itemView.findViewById(R.id.tvCommand);
        }
    }

    @NonNull
    @Override
    public CommandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.speech_item_command, parent, false);
        CommandViewHolder commandViewHolder = new CommandViewHolder(view);
        return commandViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommandViewHolder holder, int position) {
        CommandMsgBean commandMsgBean = commons.get(position);

        // Only position 0 is large (26sp); a type 1 head is drawn at 60% white, any other type in
        // full white. The older row uses 17sp at 30% white.
        if (position == 0) {
            if (commandMsgBean.getType() == 1) {
                holder.tvCommand.setTextColor(mColorWhite60);
            } else {
                holder.tvCommand.setTextColor(mColorWhite);
            }
            holder.tvCommand.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSp26);
        } else {
            holder.tvCommand.setTextColor(mColorWhite30);
            holder.tvCommand.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSp17);
        }

        holder.tvCommand.setText(commandMsgBean.getCommandMsg());
    }

    @Override
    public int getItemCount() {
        return commons == null ? 0 : commons.size();
    }

    public void addNewCommand(CommandMsgBean commandMsgBean) {
        LogUtil.d("CommandAdapter", commandMsgBean.getCommandMsg());
        // Example: the list is [A(type 1)]; adding B removes A, leaving it empty, so B is inserted
        // to give [B].
        if (commons.size() >= 1 && commons.get(0).getType() == 1) {
            commons.remove(0);
            notifyItemRemoved(0);
        }
        // Trimming before inserting keeps two entries: [B, C] plus D gives [D, B], and the oldest
        // is dropped.
        if (commons.size() == 2) {
            commons.remove(1);
            notifyItemRemoved(1);
            commons.add(0, commandMsgBean);
            notifyDataSetChanged();
        } else {
            commons.add(0, commandMsgBean);
            notifyDataSetChanged();
        }

    }
}
