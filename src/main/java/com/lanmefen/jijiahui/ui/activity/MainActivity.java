/*
 * Hosts the app's main screen: four tab pages in a ViewPager kept in step with a bottom navigation
 * bar, a toolbar whose menu opens device adding, scenes or voice control, a server version check
 * with an in-app update, and a badge count fetch. The update runs as a chain: getVersion reads the
 * installed version code, asks the server, and stores url and serverVersionName. checkVersion then
 * prepares the Apk folder and shows the prompt. Confirming it leads to download, either directly
 * or through onRequestPermissionsResult, and a finished download goes to installApk. The chain
 * relies on the fields url, savePath, packagePath and apkName, so its steps only work in that
 * order.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.VersionModel;
import com.lanmefen.jijiahui.net.php_api.HttpLoginMethods;
import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.ui.fragment.MeFragment;
import com.lanmefen.jijiahui.ui.view.CommonDialog;
import com.lanmefen.jijiahui.utils.ActivityCollectorUtil;
import com.lanmefen.jijiahui.utils.CommonUtils;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.JizhuangFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.mall.MallFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.BadgeUtils;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbar;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbarConfig;
import com.tuya.smart.homepage.HomeTabGetter;
import com.tuya.smart.hometab.route.RouterUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Both listener roles feed each other: a tab tap moves the ViewPager, and a swipe selects the
 * matching tab, which runs onNavigationItemSelected again for that page.
 */
public class MainActivity extends AppCompatActivity implements
        BottomNavigationView.OnNavigationItemSelectedListener, TuyaHomeToolbar.OnMenuClickCallback {

    /**
     * Route string handed to UrlRouter when the scene menu item is tapped.
     */
    private static final String ACTIVITY_HOUSE_SCHEME = "tuyasmart://houseScene";
    private String url;
    /**
     * Passed to requestPermissions in checkVersion and matched again in onRequestPermissionsResult
     * to resume the download.
     */
    private static final int requestStorageCode = 111;
    private String savePath = null;
    /**
     * apkName is the one file name shared by checkVersion, download and installApk, so all three
     * reach the same file.
     */
    private File apkPath = null;
    private static String apkName = "jijiahui.apk";
    private File packagePath;
    private String nowVersion = null;
    private String serverVersionName = null;
    private int serverVersionCode;
    /**
     * Stays 0 if the package lookup in getVersion fails, so any positive server code then counts
     * as newer.
     */
    private int nowVersionCode;
    private BottomNavigationView mBottomNav;
    private ViewPager mViewPager;
    private ProgressDialog progressDialog = null;
    /**
     * Kept as a field so checkVersion can dismiss an earlier prompt before showing a new one,
     * which stops a startup check and a later user-requested check from stacking two dialogs.
     */
    private CommonDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        initCustomToolbar();
        // false makes this startup check silent: it prompts only when a newer version exists and
        // prompting is still enabled, and shows no toast otherwise.
        getVersion(false);//获取服务器APP版本信息
        ActivityCollectorUtil.addActivity(this);//添加当前活动到活动管理器内
        getBadgeCount();//获取徽章数目
    }

    /**
     * 初始化自定义toolbar
     */
    private void initCustomToolbar() {
        // Inflates home_toolbar_menu and sends its item clicks back to onMenuItemClick on this
        // activity; setConfig applies the result to the shared default toolbar.
        TuyaHomeToolbarConfig toolbarConfig = new TuyaHomeToolbarConfig.Builder()
                .menuLayoutId(R.menu.home_toolbar_menu)
                .onMenuClickCallback(this)
                .showFamilyOnly()
                .build();
        TuyaHomeToolbar.getDefault().setConfig(toolbarConfig);
    }

    /**
     * action_menu_add: 点击添加设备按钮
     * action_menu_scene:点击场景选择按钮跳转场景页面
     * action_menu_speech:点击进入语音控制页面
     */
    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_menu_add:
                TuyaHomeToolbar.getDefault().goToAddDevice();
                break;
            case R.id.action_menu_scene:
                // The scene page is opened by route string rather than by an explicit Activity
                // class.
                UrlRouter.execute(this, ACTIVITY_HOUSE_SCHEME);
                break;
            case R.id.action_menu_speech:
                Intent intentSpeech = new Intent(MainActivity.this, com.tuya.smart.speech.activity.VoiceSpeechActivity.class);
                startActivity(intentSpeech);
                //淡入转场动画
                overridePendingTransition(R.anim.fade_in, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 通过路由处理新的Intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routing runs first, so the intent's usual routing still happens whether or not it also
        // asks for a version check.
        RouterUtils.route(this, intent);
        // 检查更新 from the personal center: the same check, which also says when there is none.
        if (intent.getBooleanExtra("checkVersion", false)) {
            getVersion(true);
        }
    }

    /**
     * 初始化视图和ViewPager的切换更新
     */
    private void initView() {
        mBottomNav = findViewById(R.id.bottom_nav_view);
        initViewPager();
        // The listener is set before the first item is selected on the next lines, so that initial
        // selection runs onNavigationItemSelected, shows page 0 and applies the non-translucent
        // status bar.
        mBottomNav.setOnNavigationItemSelectedListener(this);
        mBottomNav.setItemIconTintList(null);//去除图标着色，显示图标原本的颜色
        int id = mBottomNav.getMenu().getItem(0).getItemId();
        mBottomNav.setSelectedItemId(id);
        //去除底部导航栏的移动动效
        disableShiftMode(mBottomNav);
    }

    /**
     * 配置ViewPager
     */
    private void initViewPager() {
        mViewPager = findViewById(R.id.vp_container);

        // A limit of 5 is above the three neighbours any page can have among four, so every tab
        // fragment stays alive instead of being rebuilt on each swipe.
        mViewPager.setOffscreenPageLimit(5);

        HomeTabGetter homeTabGetter = new HomeTabGetter();

        // The list order must match the bottom menu order, because onPageSelected maps page i to
        // menu item i and onNavigationItemSelected maps the ids to pages 0 to 3.
        final ArrayList<Fragment> fgList = new ArrayList<>();
        fgList.add(homeTabGetter.getFragment());
        fgList.add(JizhuangFragment.getInstance());
        fgList.add(MallFragment.getInstance());
        fgList.add(MeFragment.getInstance());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the fragments made once above; the adapter never creates new ones.
                return fgList.get(position);
            }

            @Override
            public int getCount() {
                return fgList.size();
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                //滑动ViewPager后,同步底部导航的选中项
                int id = mBottomNav.getMenu().getItem(position).getItemId();
                // Selecting the item also calls onNavigationItemSelected, which sets the status
                // bar flags for the page reached by swiping.
                mBottomNav.setSelectedItemId(id);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 去除底部导航栏的移动动效,始终显示标签
     */
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView navigationView) {
        if (navigationView.getChildCount() > 0) {
            // Assumes the first child of the navigation view is its menu view; the cast fails if
            // it is not.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
            if (menuView != null) {
                menuView.setLabelVisibilityMode(1);
                menuView.updateMenuView();
            }
        }
    }

    /**
     * 切换页面并同步更改状态栏
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Only the Me page turns on the translucent bars; the other three turn them off.
        switch (item.getItemId()) {
            case R.id.nav_home:
                clearFlags();
                mViewPager.setCurrentItem(0);
                break;
            case R.id.nav_jizhuang:
                clearFlags();
                mViewPager.setCurrentItem(1);
                break;
            case R.id.nav_mall:
                clearFlags();
                mViewPager.setCurrentItem(2);
                break;
            case R.id.nav_me:
                addFlags();
                mViewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
        // Returning true lets the tapped item show as selected.
        return true;
    }

    /**
     * 状态栏不变色
     */
    private void clearFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = MainActivity.this.getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // Replaces every system UI visibility flag with the light status bar flag alone, which
            // also drops the LAYOUT_STABLE flag that addFlags sets.
            decorView.setSystemUiVisibility(option);
            //取消状态栏和导航栏的半透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 状态栏变色
     */
    private void addFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent bars let the Me page draw under the status and navigation bars.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //保持布局稳定
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 获取版本信息
     */
    @SuppressLint("JavaChineseString")
    private void getVersion(boolean asked) {

        //版本检测
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            nowVersion = packageInfo.versionName;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The cast keeps only the low 32 bits of the long code, to match the int compared
                // with the server code.
                nowVersionCode = (int) packageInfo.getLongVersionCode();//getLongVersionCode(),Android 9.0 得到的方法
            } else {
                nowVersionCode = packageInfo.versionCode;//getVersionCode(),Android 9.0 以下的方法
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On failure nowVersion is left null and nowVersionCode keeps its earlier value, 0 on
            // first use.
            e.printStackTrace();
        }
        HttpLoginMethods.getInstance().getVersion("com.lanmefen.jijiahui", new DisposableObserver<VersionModel>() {
            @Override
            public void onNext(VersionModel versionModel) {//相当于onSuccess()
                serverVersionCode = versionModel.getVersion_code();
                serverVersionName = versionModel.getVersion_name();
                UserInfoUtil.saveVersionName(serverVersionName);
                url = null;
                // The server returns a relative path; the full address is kept in the url field
                // for download to read later.
                url = "http://downloads.example" + versionModel.getUrl();
                // The server code must be strictly greater, so equal codes never prompt. Choosing
                // 不再提示 stores false through savePrompt, and getPrompt reads that value here
                // (a check the user asked for prompts all the same).
                if (serverVersionCode > nowVersionCode && (asked || UserInfoUtil.getPrompt())) {//比较版本，提示更新
                    checkVersion();
                } else if (asked) {
                    CommonUtils.showToast(MainActivity.this, getString(R.string.no_update));
                }
            }

            @Override
            public void onError(Throwable e) {//相当于onFailure()
                // Only a check the user asked for reports a failure; the startup check stays
                // silent.
                if (asked) {
                    CommonUtils.showToast(MainActivity.this, "检查更新失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 判断是否升级版本
     */
    @SuppressLint("JavaChineseString")
    private void checkVersion() {
        // 获取sd卡路径
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // 创建apk安装包文件夹
        packagePath = new File(savePath + "/Apk");
        //如果不存在该文件夹，创建文件夹
        if (!packagePath.exists()) {
            packagePath.mkdirs();
        }

        try {
            // 声明需要下载的文件的保存路径和文件名
            apkPath = new File(packagePath + "/" + apkName);

            // 判断文件是否存在，不存在则新建文件，存在则删除
            if (!apkPath.exists()) {
                apkPath.createNewFile();
            } else {
                apkPath.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The server version name goes into the prompt text, e.g. a server name of 2.1 is shown
        // inside the question.
        String versionName = "检查到新版本" + serverVersionName + "，是否更新？";
        progressDialog = new ProgressDialog(MainActivity.this);
        if (dialog != null) {
            dialog.dismiss();
        }
        // Confirm requests both storage permissions if either is missing, so the download goes on
        // later in onRequestPermissionsResult; otherwise it downloads at once. In both cases the
        // prompt closes straight away.
        dialog = CommonDialog.Builder(this).setTitle("检查版本").setMessage(versionName).setOnConfirmClickListener("更新", v -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestStorageCode);
            } else {
                download(packagePath);//保存路径作为参数file传给download
            }
            dialog.dismiss();
        }).setOnCancelClickListener("不再提示", v -> {
            // After this, startup checks no longer prompt, but a check from the personal center
            // still does.
            UserInfoUtil.savePrompt(false);
            dialog.dismiss();
        }).build().shown();
        dialog.setMessageDisable();
    }


    /**
     * 文件下载
     */
    private void download(File file) {
        RequestParams params = new RequestParams(url);
        // The save path equals the file checkVersion prepared, packagePath plus apkName, which
        // installApk rebuilds from savePath.
        params.setAutoRename(false); //设置是否根据头信息自动命名文件
        params.setSaveFilePath(file + "/" + apkName);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // A new dialog is made for each download, so each run starts at zero progress.
                progressDialog = new ProgressDialog(MainActivity.this);    //进度条，在下载的时候实时更新进度，提高用户友好度
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("正在下载中...");
                progressDialog.setProgress(0);
                progressDialog.setProgressNumberFormat("%1d kb /%2d kb");
                progressDialog.show();
                progressDialog.setCancelable(false);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Sizes are shown in whole kilobytes, e.g. 5,242,880 total and 1,048,576 loaded
                // bytes give max 5120 and progress 1024, shown as "1024 kb /5120 kb".
                progressDialog.setMax((int) (total / 1024));
                progressDialog.setProgress((int) (current / 1024));
            }

            @Override
            public void onSuccess(File result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Installing starts only after the progress dialog is closed, so the dialog does
                // not stay on screen behind the installer.
                installApk();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // A failed download only closes the dialog; no message is shown and the partial
                // file stays on disk.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 安装应用
     */
    private void installApk() {
        // Same file as download wrote, since packagePath is savePath plus "/Apk".
        File apkFile = new File(savePath + "/Apk/" + apkName);
        // A file that fails the package name or signature check is deleted and never handed to the
        // installer.
        if (!isSignedAsThisApp(apkFile)) {
            apkFile.delete();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 24 and above the file is shared through a FileProvider content URI under this
        // authority, and the read grant flag below lets the installer open it. Older versions pass
        // a plain file URI.
        Uri uri = (Build.VERSION.SDK_INT >= 24) ? FileProvider.getUriForFile(MainActivity.this, "com.lanmefen.jijiahui.provider", apkFile) : Uri.fromFile(apkFile);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    @SuppressWarnings("deprecation")
    private boolean isSignedAsThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        // Parses the archive file itself; null means it could not be read as a package.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (ownInfo.signatures == null || ownInfo.signatures.length == 0) {
                return false;
            }
            // Set equality ignores order and duplicates: the archive passes only when it has
            // exactly the same distinct signatures as the installed app, e.g. one matching
            // certificate on each side.
            return new HashSet<Signature>(Arrays.asList(ownInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取徽章数目
     */
    private void getBadgeCount() {
        HttpMethods.getInstance()
                .getBadgeCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Expects the server value as a Double and truncates it, e.g. 3.0 becomes
                        // 3; any other type fails the cast.
                        int count = new Double((Double) o).intValue();
                        // Stored under "badgeCount", the same key MessageActivity reads, lowers
                        // and resets as messages are read or deleted.
                        SharedPref.getInstance(getApplicationContext()).putInt("badgeCount", count);
                        BadgeUtils.setCount(count, getApplicationContext());
                        MeFragment.getInstance().setCount();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求码为18且结果成功时，把返回结果转交给MeFragment
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            MeFragment.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case requestStorageCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result, READ_EXTERNAL_STORAGE in the order requested, is
                    // checked before downloading into packagePath, which checkVersion set before
                    // asking.
                    download(packagePath);
                }
                break;
            default:
                break;
        }
    }
}
