// Stand-in for XDroidMvp's Kits: dp conversion and date formatting.
package cn.droidlover.xdroidmvp.kit;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Kits {

    public static class Dimens {

        public static float dpToPx(Context context, float dp) {
            return dp * context.getResources().getDisplayMetrics().density;
        }
    }

    public static class Date {

        private static String format(String pattern, long millis) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new java.util.Date(millis));
        }

        public static String getYmd(long millis) {
            return format("yyyy-MM-dd", millis);
        }

        public static String getYmdhm(long millis) {
            return format("yyyy-MM-dd HH:mm", millis);
        }

        public static String getMd2(long millis) {
            return format("MM月dd日", millis);
        }
    }
}
