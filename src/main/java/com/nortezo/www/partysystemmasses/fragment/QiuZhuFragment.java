/*
 * Help-request tab: a "发布求助" button above a WebView showing the request page. Tapping the button
 * runs startRelease, which opens the release screen. It attaches the freshest last-known
 * coordinates when fine-location permission is already granted.
 */
package com.nortezo.www.partysystemmasses.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nortezo.www.partysystemmasses.activity.ReleaseQiuZhuActivity;
import com.nortezo.www.partysystemmasses.utils.Constants;

/**
 * 求助：发布求助按钮 + 网页
 */
public class QiuZhuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        Button btnRelease = new Button(getActivity());
        btnRelease.setText("发布求助");
        btnRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRelease();
            }
        });
        layout.addView(btnRelease);
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constants.Url.url_qiuzhu);
        // Height 0 with weight 1 gives the WebView all the vertical space left below the button.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    //    发布求助，带上最后一次定位的经纬度；没有定位权限就申请
    private void startRelease() {
        Intent intent = new Intent(getActivity(), ReleaseQiuZhuActivity.class);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // Only enabled providers are asked; their last fixes are compared and the newest wins.
            // For example, a gps fix at time 1000 and a network fix at 2000 leave the network fix.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                // Providers with no cached fix return null and are skipped; if all of them do, no
                // extras are added.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location != null) {
                // Coordinates go as double extras; the receiving screen gets none when no fix was
                // found.
                intent.putExtra("latitude", location.getLatitude());
                intent.putExtra("longitude", location.getLongitude());
            }
        } else {
            // Without permission the request is made with code 1, and the release screen still
            // opens right away without coordinates. A later tap after granting can attach them.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        startActivity(intent);
    }
}
