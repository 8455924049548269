/*
 * The mode comes from getCallingActivity: a caller waiting for a result gets a RecyclerView of
 * scan results whose rows return the SSID and finish, and otherwise the list is hidden and
 * EZWifiChooseFragment is added to the fl_config container. The adapter shows the list obtained
 * once in onCreate.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.wifi.constant.ConstKt;
import com.tuya.smart.deviceconfig.wifi.fragment.EZWifiChooseFragment;
import com.tuya.smart.deviceconfig.wifi.utils.Wifi;
import com.tuya.smart.deviceconfig.wifi.utils.WifiScanResult;

import java.util.List;

/**
 * Pairing a device (the config_device route): hosts the network and password page. Started for a
 * result, it is the list of scanned networks instead, and returns the chosen one's name as
 * "Result_Wifi_Choose".
 */
public class WifiChooseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_wifi_choose);
        RecyclerView wifiList = findViewById(R.id.rv_wifi_list);
        // Non-null only when started with startActivityForResult.
        if (getCallingActivity() != null) {
            setTitle(R.string.config_choose_wifi);
            // Initialised before the scan results are read.
            Wifi.init(getApplication());
            wifiList.setLayoutManager(new LinearLayoutManager(this));
            wifiList.setAdapter(new WifiAdapter(Wifi.getScanResults()));
        } else {
            wifiList.setVisibility(View.GONE);
            setTitle(R.string.config_add_device);
            // On recreation the fragment manager restores the fragment itself, so adding it again
            // would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_config, new EZWifiChooseFragment()).commit();
            }
        }
    }

    private void choose(String ssid) {
        // The caller reads the SSID from this extra in onActivityResult.
        setResult(RESULT_OK, new Intent().putExtra("Result_Wifi_Choose", ssid));
        finish();
    }

    private class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.WifiViewHolder> {
        private final List<WifiScanResult> mResults;

        WifiAdapter(List<WifiScanResult> results) {
            mResults = results;
        }

        @Override
        public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WifiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.config_item_wifi, parent, false));
        }

        @Override
        public void onBindViewHolder(WifiViewHolder holder, int position) {
            final WifiScanResult result = mResults.get(position);
            holder.tvSsid.setText(result.getSsid());
            // getLevel indexes the RSSI_IMAGE array directly, so it must lie within that array's
            // bounds.
            holder.tvSsid.setCompoundDrawablesWithIntrinsicBounds(0, 0, ConstKt.getRSSI_IMAGE()[result.getLevel()], 0);
            // result is final per bind, so each row returns its own SSID; rebinding a holder
            // replaces its listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(result.getSsid());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }

        class WifiViewHolder extends RecyclerView.ViewHolder {
            final TextView tvSsid;

            WifiViewHolder(View itemView) {
                super(itemView);
                tvSsid = itemView.findViewById(R.id.tv_wifi_item_ssid);
            }
        }
    }
}
