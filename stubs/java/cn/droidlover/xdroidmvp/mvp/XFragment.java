// Stand-in for XDroidMvp's XFragment: inflates the layout, makes the presenter, calls initData.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.net.NetError;

public abstract class XFragment<P> extends Fragment {

    protected Activity context;
    private P p;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // XDroidMvp binds the inflated views before returning them; here the layout is only
        // inflated.
        return getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            // Attached only when it is an XPresent; XDroidMvp attaches any non-null IPresent.
            if (p instanceof XPresent) {
                ((XPresent) p).attachV(this);
            }
        }
        return p;
    }

    /**
     * Tells the user that a request failed.
     */
    public void showError(NetError error) {
        if (error != null && context != null) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (p instanceof XPresent) {
            ((XPresent) p).detachV();
        }
        p = null;
    }
}
