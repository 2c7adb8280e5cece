/*
 * Splash screen that runs full screen with animated greeting text and the version. It registers
 * the device with the push service and then checks the storage and phone-state permissions. Once
 * both are granted, it requests the welcome ad. A type 1 ad has its image taken from the cache or
 * downloaded, and handler receives the result. Success, failure and parse errors all lead to
 * navigatorTo, which waits one second and then opens the lead screen, the ad screen or the main
 * screen. If permissions are denied, a dialog offers to ask again or exit. handler carries both
 * the download result and the delayed navigation, and onDestroy clears both.
 */
package com.garrerio.guide.activity.others;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.base.BaseAlertDialog;
import com.garrerio.guide.base.BaseApplication;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.FileDownloader;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.engine.download.UrlHashUtils;
import com.garrerio.guide.engine.jump.JumpingBeans;
import com.garrerio.guide.entity.AdsEntity;
import com.garrerio.guide.helper.DeviceUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.PreferenceHelper;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.widget.shimmer.ShimmerAnimator;
import com.garrerio.guide.widget.shimmer.ShimmerTextView;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.io.File;
import java.net.URI;
import java.util.HashMap;

/**
 * Activity 启动初始页
 */
public class StartActivity extends AppCompatActivity {

    @Bind(R.id.txt_app_version)
    TextView txtAppVersion;
    @Bind(R.id.txt_hello)
    ShimmerTextView txtHello;

    /**
     * Set in preLoadAds and completed in the handler, which fills in the local image location
     * before navigating.
     */
    private AdsEntity mAdsEntity;

    /**
     * Both animations are kept in fields so onDestroy can stop them.
     */
    private JumpingBeans jumpingBeans;
    private ShimmerAnimator shimmer;

    private static final String CANCEL_TAG = "StartActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Binding has to follow setContentView so the views exist. Everything below uses the bound
        // views.
        ButterKnife.bind(this);

        shimmer = new ShimmerAnimator();
        shimmer.start(txtHello);

        txtAppVersion.setText(getResources().getString(R.string.str_version) + DeviceUtils.getVersionName(this));

        // The jumping range runs from 0 to the length of the trimmed text, so trailing whitespace
        // does not jump.
        jumpingBeans = new JumpingBeans.Builder()
                .setTarget(txtHello, 0, txtHello.getText().toString().trim().length())
                .setRepeat(true)
                .setDuration(1000)
                .build();

	//init Push
        PushManager.getInstance().initialize(getApplicationContext());
        Logger.log("Clientid:"+PushManager.getInstance().getClientid(this));
        BaseApplication.getInstance().setCID(PushManager.getInstance().getClientid(this));

	String[] tags={"garrerio"};
		
	Tag[] mTags;
	// One Tag is built per name and the whole array is set in one call.
	mTags = new Tag[tags.length];
	for (int i = 0; i < tags.length; i++) {
	      Tag t = new Tag();
	      t.setName(tags[i]);
	      mTags[i] = t;
	   } 
	PushManager.getInstance().setTag(this, mTags);

	// The permission check runs last because it is what starts the ad request.
	checkSelfPermission();        
    }

    public void cancelVolley() {
        RequestClient.getInstance().cancelRequest(CANCEL_TAG);
    }

    private void initAdsInfo() {
	// Uses request id 0 with no parameters or headers. The same tag lets cancelVolley drop the
	// request.
	RequestClient.getInstance().get(CANCEL_TAG,ApiUrls.welcomeUrl(),0,null,null,new JsonItemListener(){
	   	@Override
	  	public void onJsonItem(int requestId,JSONObject jsonObject){
		try{
			// Only the first element of success is used. intercut_type 1 preloads the ad image.
			// Any other type, an empty or missing list, a parse error or a failed request goes
			// straight on without an ad.
			AdsEntity data=JSON.parseObject(jsonObject.getJSONArray("success").getString(0),AdsEntity.class);

			if (data.getIntercut_type() == 1) {
			  preLoadAds(data);
			} else {
			  navigatorTo(null);
			}

		}catch (JSONException | IndexOutOfBoundsException | NullPointerException e) {
			navigatorTo(null);
		}
	  }

	  @Override
	  public void onItemEvent(int requestId,int code,Object object){
	 	navigatorTo(null);
	  }

	  @Override
	  public void onItemView(int requestId,ViewGroup parent,View view){
	  }
	});
    }

    /**
     * 启动APP的预加载图片
     */
    Handler handler = new Handler() {
        // Receives messages from preLoadAds for a cached file, and from FileDownloader, which is
        // given this handler. A non-null obj is stored as the ad's image location through
        // toString, so a File becomes its absolute path. A null obj navigates without the ad.
        @Override
        public void handleMessage(Message msg) {
            Logger.log("handler ");
             if (msg.obj != null) {
                 Logger.log("msg.obj: " + msg.obj.toString());

                 mAdsEntity.setImage_url(msg.obj.toString());
                 navigatorTo(mAdsEntity);
            } else {
                 navigatorTo(null);
            }
        }
    };

    /**
     * Cache file name is the cache dir, then "/", a hash of the full URL, "_" and the last path
     * segment. For a URL ending in /img/a.jpg this gives <cache>/<hash>_a.jpg. An existing file is
     * handed to the handler directly without downloading. Any exception, such as a null or
     * malformed URL, navigates without the ad.
     */
    private void preLoadAds(AdsEntity data) {
        mAdsEntity = data;

        Logger.log("下载广告图片：" + data.getImage_url());

        String catchPath = getCacheDir().getAbsolutePath();

        String url = data.getImage_url();
        try {
            URI uri = new URI(url);
            File removeFile = new File(uri.getPath());

            String filename = catchPath + "/" + UrlHashUtils.hash(url) + "_" + removeFile.getName();
            File newFile = new File(filename);

            Logger.log("filename:" + filename);
            Message msg = new Message();
             if (newFile.exists()) {
                msg.obj = newFile.getAbsoluteFile();

                this.handler.sendMessage(msg);
            } else {
                // The download sends a Referer header with the request and writes to the same path
                // checked above, so the next launch finds the file in the cache.
                HashMap<String, String> header = new HashMap<>();
                header.put("Referer", "http://m.shopping-guide.example");

                FileDownloader.download(url, filename, header, 0, 0, handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            navigatorTo(null);
        }
    }

    /**
     * The target is chosen when the delay ends. If is_lead is still false, the lead screen opens
     * even when an ad is ready. Otherwise a non-null entity opens the ad screen, and a null one
     * opens the main screen.
     */
    private void navigatorTo(final AdsEntity entity) {
        Runnable navigate = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();

                boolean isLead = (boolean) PreferenceHelper.getPreference("is_lead", false);
                if (!isLead) {
                    //lead activity
                    GuideUtils.startActivityByName(StartActivity.this, "com.garrerio.guide.activity.others.LeadActivity", intent, true);
                } else if (entity != null) {
                    //ads activity
                    intent.putExtra("intent_info", entity);
                    GuideUtils.startActivityByName(StartActivity.this, "com.garrerio.guide.activity.others.AdsActivity", intent, true);
                } else {
                    //main activity
                    GuideUtils.startActivityByName(StartActivity.this, "com.garrerio.guide.activity.main.MainActivity", intent, true);
                }
            }
        };
        // Navigation waits one second after it is triggered; closing this screen first drops it.
        handler.postDelayed(navigate, 1000);
    }

    @Override
    protected void onDestroy() {
        // Pending requests, the pending navigation and animations are stopped before
        // super.onDestroy and before the views are unbound.
        cancelVolley();
        // A null token removes every pending message and callback, which covers both the delayed
        // navigation and a download result still queued.
        handler.removeCallbacksAndMessages(null);

        jumpingBeans.stopJumping();
        shimmer.cancel();

        super.onDestroy();

        ButterKnife.unbind(this);
    }

    /**
     * Both permissions are requested with request code 1 if either one is missing. Only when both
     * are already granted does the ad request start directly. The dialog's retry button calls this
     * again.
     */
    private void checkSelfPermission() {
	//动态权限处理
	Logger.log("checkSelfPermission init");
	int storagePermission=ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
	int phoneStatePermission=ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE);	
	if(storagePermission!=PackageManager.PERMISSION_GRANTED | phoneStatePermission!=PackageManager.PERMISSION_GRANTED) {
		Logger.log("start get requestPermissions");
		ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, 1);

	}else{
		initAdsInfo();
	}
    }


    /**
     * requestCode is not checked. The result counts as granted only if every entry is granted, but
     * an empty grantResults array leaves granted true, so loading continues.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	//动态权限处理
	super.onRequestPermissionsResult(requestCode, permissions, grantResults);

 	Logger.log("PermissionsResult requestCode:"+requestCode);
 	for(int i=0;i<permissions.length;i++) Logger.log("PermissionsResult permission:"+permissions[i]);
	boolean granted = true;
	for(int i=0;i<grantResults.length;i++) {
	   Logger.log("PermissionsResult grantResult:"+grantResults[i]);
	   if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
	       granted = false;
	       break;
	   }	}
 
	if (granted) {			
		initAdsInfo();	
	}else showExitOrCheck();
    }


    /**
     * The dialog cannot be cancelled, so the user must choose. One button dismisses it and re-runs
     * the permission check; the other exits through BaseApplication.
     */
    private void showExitOrCheck() {
	new BaseAlertDialog.Builder(this).setTitle(getResources().getString(R.string.str_tip))
		.setMessage(getResources().getString(R.string.str_please_allow))
		.setCancelable(false)
		.setNegativeButton(getResources().getString(R.string.btn_set),
        	 new DialogInterface.OnClickListener(){ 
	             @Override
		    public void onClick(DialogInterface dialog, int whichButton) {
 		   	  dialog.dismiss();
	              checkSelfPermission();
 		    } })
		.setPositiveButton(getResources().getString(R.string.str_exit),
	         new DialogInterface.OnClickListener(){ 
		    public void onClick(DialogInterface dialog, int whichButton) {
			    dialog.dismiss();
			    BaseApplication.getInstance().exit();
		    } }
		)
		.create().show();
        	
    }
}
