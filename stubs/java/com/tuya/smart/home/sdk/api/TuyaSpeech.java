// Stand-in for the smart-home SDK's voice assistant: understands "打开/关闭 <device>" (its switch,
// or an open/close choice) and "执行 <scene>" (or a scene's name) for the devices and scenes of
// the home, carries them out in the cloud, and answers (also on the voice channel). Recorded audio
// is "recognized" as the text of the setting speech.text (nothing is heard here).
package com.tuya.smart.home.sdk.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.VoiceCommandBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SpeechTTSBean;

import java.util.Timer;
import java.util.TimerTask;

public class TuyaSpeech {
    private static final long REPLY_DELAY_MILLIS = 200;

    public void executeCommandWithSpeechText(String text, long homeId, ITuyaDataCallback<VoiceCommandBean> callback) {
        TuyaCloud.call(() -> {
            VoiceCommandBean answer = new VoiceCommandBean();
            answer.setDmText(execute(text == null ? "" : text.replaceAll("\\s", ""), homeId));
            final SpeechTTSBean reply = new SpeechTTSBean();
            JSONObject tts = new JSONObject();
            tts.put("text", answer.getDmText());
            JSONObject request = new JSONObject();
            request.put("tts", tts);
            JSONObject body = new JSONObject();
            body.put("request", request);
            reply.setRequestBody(body.toJSONString());
            TuyaCloud.getInstance().post(() -> TuyaVoiceTransfer.deliver(reply));
            return answer;
        }, callback::onSuccess, callback::onError);
    }

    private static String execute(String text, long homeId) throws TuyaCloud.CloudException {
        TuyaCloud cloud = TuyaCloud.getInstance();
        HomeBean home = cloud.getHome(homeId);
        if (home == null) {
            throw new TuyaCloud.CloudException("HOME_NOT_FOUND", "没有找到家庭");
        }
        Boolean open = text.contains("打开") || text.contains("开启") ? Boolean.TRUE
                : text.contains("关闭") || text.contains("关掉") ? Boolean.FALSE : null;
        if (open != null) {
            for (DeviceBean device : home.getDeviceList()) {
                if (!text.contains(device.getName())) {
                    continue;
                }
                for (SchemaBean schema : device.getSchemaMap().values()) {
                    Object value = null;
                    if ("bool".equals(schema.getSchemaType())) {
                        value = open;
                    } else if ("enum".equals(schema.getSchemaType()) && schema.getProperty() != null
                            && JSON.parseObject(schema.getProperty()).getJSONArray("range").contains(open ? "open" : "close")) {
                        value = open ? "open" : "close";
                    }
                    if (value != null && !"ro".equals(schema.getMode())) {
                        JSONObject dps = new JSONObject();
                        dps.put(schema.getId(), value);
                        cloud.publishDps(device.getDevId(), dps.toJSONString());
                        return "好的，已" + (open ? "打开" : "关闭") + device.getName();
                    }
                }
                return device.getName() + "不能" + (open ? "打开" : "关闭");
            }
        }
        for (SceneBean scene : cloud.getScenes(homeId)) {
            if (text.contains(scene.getName())) {
                cloud.executeScene(scene.getId());
                return "好的，已执行" + scene.getName();
            }
        }
        return "抱歉，我没听懂“" + text + "”";
    }

    public void convertToTextWithAudioData(byte[] audio, String sampleRate, String format, long homeId,
                                           ITuyaResultCallback<String> callback) {
        TuyaCloud.call(() -> recognize(audio), callback::onSuccess, callback::onError);
    }

    /**
     * The cloud's speech recognition: {"asrText": what was heard}. Nothing is heard here, so the
     * text is the setting speech.text (a system property); an empty recording is refused.
     */
    public static String recognize(byte[] audio) throws TuyaCloud.CloudException {
        if (audio == null || audio.length == 0) {
            throw new TuyaCloud.CloudException("ASR_UNAVAILABLE", "语音识别不可用");
        }
        JSONObject answer = new JSONObject();
        answer.put("asrText", System.getProperty("speech.text", ""));
        return answer.toJSONString();
    }

    /**
     * Recognition of an uploaded recording (TuyaSmartNetWork serves TuyaCloud.SPEECH_URL with it):
     * answers as recognize, then, as the assistant, carries out what was heard in the home; the
     * reply follows a moment later on the voice channel.
     */
    public static String recognizeAndExecute(byte[] audio, final long homeId) throws TuyaCloud.CloudException {
        final String answer = recognize(audio);
        final String text = JSON.parseObject(answer).getString("asrText");
        if (!text.isEmpty()) {
            new Timer(true).schedule(new TimerTask() {
                @Override
                public void run() {
                    TuyaHomeSdk.getSpeechInstance().executeCommandWithSpeechText(text, homeId, new ITuyaDataCallback<VoiceCommandBean>() {
                        @Override
                        public void onSuccess(VoiceCommandBean result) {
                        }

                        @Override
                        public void onError(String code, String error) {
                        }
                    });
                }
            }, REPLY_DELAY_MILLIS);
        }
        return answer;
    }
}
