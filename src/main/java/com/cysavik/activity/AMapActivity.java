/*
 * Shows one point on an AMap map and offers a route to it. onCreate reads the latitude, longitude,
 * city and store_name extras. init then centres the camera on that point and, when a store name is
 * given, adds a titled marker there. Registering as the location source makes the map call
 * activate, which starts location updates; each successful fix is copied into FieldConfig's static
 * scaleX and scaleY. The route button hands the point to an external map app, and onDestroy stops
 * the updates.
 */
package com.cysavik.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

/**
 * 显示地图
 * 
 */

public class AMapActivity extends AppCompatActivity implements View.OnClickListener,
        AMapLocationListener, LocationSource {
	
    private AMap map;
    private MapView mapView;
    private ImageButton backButton;
    private Button routeButton;
    
    private LocationManagerProxy locationManager;
    private String latitude;
    private String longitude;
    
	private ImageButton searchButton;
	private TextView titleView;
	private String city;
	private String storeName;
	
    /**
     * Reports whether a package is installed: getPackageInfo throws NameNotFoundException for an
     * unknown name, which leaves packageInfo null and yields false.
     */
    private static boolean isAppInstalled(Context context, String packagename) {  
        PackageInfo packageInfo = null;  
        try {  
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);  
        } catch (PackageManager.NameNotFoundException e) {  
        	e.printStackTrace();
        }  
        if (packageInfo == null) {  
            return false;  
        } else {  
            return true;  
        }  
    } 
    
    /**
     * The map calls this once my-location is enabled in init. The null check creates the manager
     * only once, so a repeated activation does not register this listener twice; updates use a
     * 2000 ms minimum interval and a 10 m minimum distance.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
            locationManager.requestLocationData("lbs", 2000, 10, this);
        }

    }

    /**
     * Does nothing, so location updates keep running until onDestroy removes them.
     */
    @Override
    public void deactivate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_mune:
                finish();
                break;

            case R.id.btn_right:
            	// The route is launched only when the external map app is installed; otherwise the
            	// user sees a toast and nothing else happens.
            	boolean isInstalled = isAppInstalled(this, "com.autonavi.minimap");
            	if (isInstalled) {
            		// The destination is the latitude and longitude extras exactly as received,
            		// and the dname parameter carries the city extra rather than the store name.
            		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://route?sourceApplication=softname&dlat="+latitude+"&dlon="+longitude+"&dname="+city+"&dev=0&m=0&t=2"));  
	            	// Setting the package restricts the intent to that app alone.
	            	intent.setPackage("com.autonavi.minimap");  
	            	startActivity(intent);
            	} else {
            		ToastUtils.show(this, "请安装地图软件");
            	}
                break;
                
			default:
				break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before init calls getMap; the
        // later lifecycle overrides forward pause, resume, save and destroy the same way.
        mapView.onCreate(savedInstanceState);

        backButton = (ImageButton) findViewById(R.id.ibtn_mune);
        titleView = (TextView) findViewById(R.id.tv_title);
        searchButton = (ImageButton) findViewById(R.id.ibtn_search);
        routeButton = (Button) findViewById(R.id.btn_right);
        titleView.setText("地址");
        routeButton.setText("到达线路");

        searchButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        routeButton.setOnClickListener(this);
        routeButton.setVisibility(View.VISIBLE);
        
        // The caller must supply these extras: init parses latitude and longitude with
        // Double.valueOf, which throws for null or non-numeric strings.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        city = getIntent().getStringExtra("city");
        storeName = getIntent().getStringExtra("store_name");

        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Runs after onCreate has read the extras, because the camera target, the marker position
        // and the title all depend on them.
        map = mapView.getMap();
        // This activity is the map's location source; enabling my-location makes the map call
        // activate, which starts the location updates.
        map.setLocationSource(this);
        map.setMyLocationEnabled(true);
        // Centres the camera on the received point; the fourth CameraPosition argument sets the
        // bearing to 30.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
        		new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)),
                18,// 设置地图放大级别
                0,// 设置当前地图显示为俯视图
                30)));
        
        // The marker is added only for a non-empty store name, at the same point as the camera
        // target. Its info window opens at once, so the title shows without a tap.
        if (!StringUtils.isEmpty(storeName)) {
        Marker maker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(com.hq.adsdk.maindafa.R.drawable.iconifiedByDefault))
		.icon(BitmapDescriptorFactory.defaultMarker(0f))
		.position(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)))
		.title(storeName)
		.draggable(true));
        
        maker.showInfoWindow();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView write its own state into the same bundle that it later receives in
        // onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Updates are removed before the manager is destroyed. Nulling the field means a later
        // activate would create a fresh manager.
        if (null != locationManager) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        new StringBuilder().append(aLocation.getLongitude()).append("--").append(aLocation.getLatitude());
        // Only fixes with error code 0 are kept: latitude goes to FieldConfig.scaleY and longitude
        // to scaleX, static fields that outlive this activity.
        if (aLocation != null && aLocation.getAMapException().getErrorCode() == 0) {
            new StringBuilder().append(aLocation.getLongitude()).append("--").append(aLocation.getLatitude());
        	FieldConfig.scaleY = aLocation.getLatitude();
        	FieldConfig.scaleX = aLocation.getLongitude();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
