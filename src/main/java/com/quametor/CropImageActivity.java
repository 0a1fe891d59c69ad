/*
 * Lets the user crop an image chosen by item id and set the crop as the device wallpaper, or save
 * the source image once a rewarded video has been watched. The item id from the launching intent
 * builds the image path, and onCreate decodes that image into the crop view. The crop button
 * starts an asynchronous crop whose result comes back to onCropImageComplete, where
 * WallpaperManager applies it and a message reports the outcome. The save menu item saves at once
 * when the rewarded flag is set and otherwise offers the ad dialog; the reward callback sets the
 * flag and saves. A missing storage permission is requested, and the save is retried when the
 * permission is granted.
 */
package com.quametor;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.oomglive.christmastree.R;
import com.ixvaro.alpha.ChristmasTreeRenderer;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends AppCompatActivity implements CropImageView.OnCropImageCompleteListener {

//图片裁剪视图，可以通过这个View启动裁剪流程
CropImageView cropView;
//待裁剪的原始图片Bitmap
Bitmap sourceBitmap; 
//原始图片路径
String imagePath = "";
//包名长度
int packageNameLength;

//获得当前屏幕的尺寸信息
Point screenSize;

//壁纸文件存储根目录
String saveDirectory = AppConfig.getSaveDirectory();

String logTag = "CropImageActivity";
private FirebaseAnalytics analytics;

Context appContext;

/**
 * Found in onCreate before loadBannerAd adds the banner to it.
 */
public LinearLayout bottomAdContainer = null;
private AdView bannerAd = null;

private RewardedVideoAd rewardedVideoAd = null;
/**
 * Once true it stays true for the life of the activity, so later saves skip the ad dialog.
 */
private boolean rewarded = false;

/**
 * Taken from the itemID extra, defaulting to 0; it picks the image file and tags the analytics
 * events.
 */
int wallpaperItemId = 0;

@Override
protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Kept so the anonymous listeners below can pass the activity as a Context.
    appContext = this;
    
    //为当前Activity增加返回按钮
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    
    setContentView(R.layout.crop_image_activity);
    
    //包名长度
    packageNameLength = getPackageName().length();
    
    //获取当前屏幕的尺寸
    screenSize = AppUtils.getScreenSize(this);
    
    cropView = findViewById(R.id.cropImageView);

    cropView.setOnCropImageCompleteListener(this);
    
    // The values set here are copied onto the view by the four calls below; two of them are the
    // screen width and height from AppUtils.
    CropImageOptions options = new CropImageOptions();
    
    options.e = CropImageView.ScaleType.FIT_CENTER;
    options.a = CropImageView.CropShape.RECTANGLE;
    options.m = screenSize.x;
    options.n = screenSize.y;
    options.h = true;
    
    cropView.setScaleType(options.e);
    cropView.setCropShape(options.a);
    cropView.a(options.m, options.n);
    cropView.setAutoZoomEnabled(options.h);
    
    Intent intent = getIntent();
    wallpaperItemId = intent.getIntExtra("itemID", 0);
    // For example, item 7 gives texturePath + 7 + imageExtension.
    imagePath = ChristmasTreeRenderer.texturePath + wallpaperItemId + ChristmasTreeRenderer.imageExtension;
    
    // The stream is closed by try-with-resources; on an IOException, sourceBitmap stays null.
    try (InputStream imageStream = AppUtils.openImageStream(appContext, imagePath, packageNameLength)) {
        sourceBitmap = BitmapFactory.decodeStream(imageStream);
    } catch (IOException e) {
        e.printStackTrace();
    }
    
    // decodeStream returns null for data it cannot decode, and in that case the view gets no
    // image.
    if (sourceBitmap != null) 
    {
        cropView.setImageBitmap(sourceBitmap);
    }

    analytics = FirebaseAnalytics.getInstance(this);
    
    bottomAdContainer = findViewById(R.id.ad_bottom_crop_wp);
    MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
    loadBannerAd();
    loadRewardedVideoAd();
    }

@Override
protected void onResume() {
    // The rewarded ad resumes before super.onResume and the banner after it; onPause pauses both
    // before calling super.
    if(rewardedVideoAd != null) {
    	rewardedVideoAd.resume(this);
	}
    
	super.onResume();
	
	if(bannerAd != null) {
		bannerAd.resume();
	}
}

@Override
protected void onPause() {
	if(rewardedVideoAd != null) {
    	rewardedVideoAd.pause(this);
	}
	if(bannerAd != null) {
		bannerAd.pause();
	}
    super.onPause();
}

@Override
protected void onDestroy() {
	if(rewardedVideoAd != null) {
		rewardedVideoAd.destroy(this);
	}
	if(bannerAd != null) {
		bannerAd.destroy();
	}
    super.onDestroy();
}

private void logSelectEvent(String name, String value) {
    Bundle params = new Bundle();
    // The parameter key is the literal name, not the argument: (image, a7) logs select_image with
    // name = a7.
    params.putString("name", value);
    analytics.logEvent("select_" + name, params);
}

//裁剪按钮的点击事件
public void cropWallpaper(View view) {
    // Only the crop button acts here; the cropped result arrives later in onCropImageComplete,
    // while the event is logged at once.
    if (view.getId() == R.id.wp_crop_button) {
        cropView.getCroppedImageAsync();
        logSelectEvent("image", "a"+wallpaperItemId);
    }
}

//裁剪后的Callback函数
@Override
public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

    Bitmap bitmap = result.a();

	// Every path below sets this before the finally block shows it; it stays empty only if a
	// throwable that is not an Exception escapes.
	String errorInfo = "";
	
    try {
        // A null cropped bitmap skips setBitmap and reports the error.
        if (bitmap != null) {
        	//裁剪后直接应用到屏幕上作为壁纸
        	WallpaperManager.getInstance(this).setBitmap(bitmap);
        }
        // OK is shown only after setBitmap has returned normally for a non-null bitmap.
        errorInfo = bitmap != null ? "OK" : "Set Wallpaper error!";
    } 
    catch (IOException e) {
        errorInfo = "IO Error!";
        e.printStackTrace();
    }
    catch (IllegalStateException e) {
        // IllegalStateException and SecurityException share this text; both catches must come
        // before the Exception catch, because Java rejects a subclass catch placed after its
        // superclass.
        errorInfo = "Set Wallpaper error! Permission denied!";
        e.printStackTrace();
    }
    catch (SecurityException e) {
        errorInfo = "Set Wallpaper error! Permission denied!";
        e.printStackTrace();
    }
    catch (Exception e) {
        errorInfo = "Set Wallpaper error!";
        e.printStackTrace();
    }
    finally
    {
    	// Runs on success and on every failure path, so each crop ends with one message.
    	AppUtils.showMessage(this, errorInfo);
    }
}

//ToolBar上按钮的名称与响应事件设置
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
        case R.id.menu_crop:
            // Flips between two pairs: if getAspectRatio reports 1:1, the screen size goes to a,
            // otherwise 1 and 1 do; on a 1080x1920 screen each tap alternates between (1080,1920)
            // and (1,1).
            if (cropView.getAspectRatio().first == 1 && cropView.getAspectRatio().second == 1) {
            	cropView.a(screenSize.x, screenSize.y);
            } else {
            	cropView.a(1, 1);
            }
            return true;
        case R.id.menu_save:
        	// Without the reward the dialog is shown instead; the event is logged on both paths.
        	if(rewarded){
        		saveWallpaperImage();
        	}else{
        		showWatchAdsDialog();
        	}
        	
        	logSelectEvent("save", "a"+wallpaperItemId);
            return true;
        case android.R.id.home:
        	// The up button enabled in onCreate closes the activity.
        	finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
    }
}

//ToolBar初始化
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.cropwp_menu, menu);
    return super.onCreateOptionsMenu(menu);
}

public void saveWallpaperImage()
{
	//如果允许使用外置存储卡
    if (checkStoragePermission()) {            
		// The file at imagePath is saved, not the cropped bitmap.
		if(AppUtils.saveImage(appContext, saveDirectory, imagePath, packageNameLength)){
			AppUtils.showMessage(appContext, appContext.getString(R.string.saved));
		}else{
			AppUtils.showMessage(appContext, appContext.getString(R.string.error));
		}
	}
}

/**
 * Returns true only when WRITE_EXTERNAL_STORAGE is already granted.
 */
private boolean checkStoragePermission() {
	//如果允许使用外置存储卡
    boolean granted = getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
    if (granted) return true;
    // Runtime requests exist from API 23; below that, the message is still shown and false is
    // returned without a request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Request code 200 is matched in onRequestPermissionsResult, which retries the save.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }
    AppUtils.showMessage(appContext, appContext.getString(R.string.allow_permission));
    return false;
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 200) {
        // An empty result array, as when the request is cancelled, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        	saveWallpaperImage();
        } else {
        	AppUtils.showMessage(appContext, appContext.getString(R.string.permission_error));
        }
    }
}

public void showWatchAdsDialog(){
	AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
	builder.setMessage(R.string.dialog_watch_ads_msg);
	builder.setPositiveButton(appContext.getString(R.string.dialog_watch_ads),  new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int id) {
	    	// Checked again at click time, because the activity may be closing by the time the
	    	// user answers.
	    	if(AppUtils.isActivityClosing(CropImageActivity.this)){
	    		return;
	    	}
	    	// If no video has loaded yet, the user gets a message and the flag stays false.
	    	if (rewardedVideoAd.isLoaded()) {
	    		rewardedVideoAd.show();
	    	} else {
	    		AppUtils.showMessage(appContext, appContext.getString(R.string.no_video_ads));
	    	}
	    }
	});
	builder.setNegativeButton(appContext.getString(R.string.dialog_cancel), new  DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int id) {
	    	AppUtils.showMessage(appContext, appContext.getString(R.string.dialog_cancel));
	    }
	});
	// The dialog is not shown when AppUtils.isActivityClosing reports true.
	if(AppUtils.isActivityClosing(this)){
		return;
	}
	builder.show();
}

@SuppressWarnings("deprecation")
private void loadBannerAd() {
    bannerAd = new AdView(this);
    bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    bannerAd.setAdSize(AdSize.SMART_BANNER);
    AdRequest request = new AdRequest.Builder().build();
    bannerAd.loadAd(request);
    // The banner is attached before any callback fires; onAdLoaded below clears the container and
    // adds the banner again so it holds only that one view.
    bottomAdContainer.addView(bannerAd);
    
    bannerAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
        	AppUtils.log(logTag, "showBanner onAdLoaded Google");
        	
        	if(bottomAdContainer != null)
        	{
        		bottomAdContainer.removeAllViews();
        		bottomAdContainer.addView(bannerAd);
        	}
        }
        
        @Override
        public void onAdFailedToLoad(int error) {
        	AppUtils.log(logTag, "showBanner onAdFailedToLoad Google");
        	
        	AppUtils.log(logTag, "showBanner Facebook");
        	if(bottomAdContainer != null)
            {
        		showFallbackBanner();
            }
        }
    });
}

private void loadRewardedVideoAd() {
	// Get an instance of the RewardedVideoAd.
	rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
	// The listener is attached before the first load, so every callback from that load reaches it.
	rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
	    @Override
	    public void onRewardedVideoAdLoaded() {
	    	AppUtils.log(logTag, "onRewardedVideoAdLoaded");
	    }

	    @Override
	    public void onRewardedVideoAdOpened() {
	    	AppUtils.log(logTag, "onRewardedVideoAdOpened");
	    }

	    @Override
	    public void onRewardedVideoStarted() {
	    	AppUtils.log(logTag, "onRewardedVideoStarted");
	    }

	    @Override
	    public void onRewardedVideoAdClosed() {
	    	AppUtils.log(logTag, "onRewardedVideoAdClosed");
	    	// A shown video is used up, so the next one is requested.
	    	rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
	    }

	    @Override
	    public void onRewarded(RewardItem reward) {
	    	AppUtils.log(logTag, "onRewarded");
	    	// The flag is set before saving, so both a save that waits on the permission prompt
	    	// and a later tap on save go straight through.
	    	rewarded = true;
	    	saveWallpaperImage();
	    }

	    @Override
	    public void onRewardedVideoAdLeftApplication() {
	    	AppUtils.log(logTag, "onRewardedVideoAdLeftApplication");
	    }

	    @Override
	    public void onRewardedVideoAdFailedToLoad(int errorCode) {
	    	AppUtils.log(logTag, "onRewardedVideoAdFailedToLoad");
	    }

	    @Override
	    public void onRewardedVideoCompleted() {
	    	AppUtils.log(logTag, "onRewardedVideoCompleted");
	    }
	});
	
    AdRequest request = new AdRequest.Builder().build();
	// Only the first video is requested here; each later one is requested from
	// onRewardedVideoAdClosed.
	rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", request);
}

//当前没有备用广告
private void showFallbackBanner(){
}

}
