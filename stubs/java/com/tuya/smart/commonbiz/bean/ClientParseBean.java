// Stand-in for the smart-home framework's device parser: reads a device's (or group's) dps through
// its schema. The switch is the first writable bool dp; read-only dps offer no values to choose.
package com.tuya.smart.commonbiz.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ClientParseBean implements IClientParseBean {
    private final String mId;
    private final List<IDpParseBean> mDps = new ArrayList<>();
    private DpParseBean mSwitch;

    public ClientParseBean(String id, Map<String, SchemaBean> schema, Map<String, Object> dps) {
        mId = id;
        if (schema == null || dps == null) {
            return;
        }
        for (SchemaBean bean : schema.values()) {
            DpParseBean dp = new DpParseBean(bean, dps.get(bean.getId()));
            mDps.add(dp);
            if (mSwitch == null && "bool".equals(bean.getSchemaType()) && !"ro".equals(bean.getMode())) {
                mSwitch = dp;
            }
        }
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public int getSwitchStatus() {
        if (mSwitch == null) {
            return -1;
        }
        return Boolean.TRUE.equals(mSwitch.getCurDpValue()) ? 1 : 0;
    }

    @Override
    public String getSwitchDps(boolean open) {
        return mSwitch == null ? null : mSwitch.getDps(open);
    }

    @Override
    public List<IDpParseBean> getDpParseBeans() {
        return mDps;
    }

    static class DpParseBean implements IEnumDpParseBean {
        private final SchemaBean mSchema;
        private final Object mValue;
        private final List<Object> mRange = new ArrayList<>();

        DpParseBean(SchemaBean schema, Object value) {
            mSchema = schema;
            mValue = value;
            if ("ro".equals(schema.getMode())) {
                return;
            }
            if ("bool".equals(schema.getSchemaType())) {
                mRange.addAll(Arrays.asList(Boolean.TRUE, Boolean.FALSE));
            } else if ("enum".equals(schema.getSchemaType()) && schema.getProperty() != null) {
                JSONObject property = JSON.parseObject(schema.getProperty());
                if (property.getJSONArray("range") != null) {
                    mRange.addAll(property.getJSONArray("range"));
                }
            }
        }

        @Override
        public String getDpId() {
            return mSchema.getId();
        }

        @Override
        public String getName() {
            return mSchema.getName();
        }

        @Override
        public String getType() {
            return mSchema.getSchemaType();
        }

        @Override
        public Object getCurDpValue() {
            return mValue;
        }

        @Override
        public String getDps(Object value) {
            return new JSONObject(Collections.singletonMap(mSchema.getId(), value)).toJSONString();
        }

        @Override
        public List<Object> getRangList() {
            return mRange;
        }

        @Override
        public List<String> getDisplayNameList() {
            List<String> names = new ArrayList<>();
            for (Object value : mRange) {
                names.add(value instanceof Boolean ? ((Boolean) value ? "开" : "关") : String.valueOf(value));
            }
            return names;
        }
    }
}
