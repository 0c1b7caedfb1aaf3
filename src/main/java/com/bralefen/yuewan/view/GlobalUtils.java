/*
 * Static helpers for the app's screens: starting activities and setting transition animations,
 * showing and hiding the soft keyboard, measuring and formatting file sizes, and checking
 * permissions and network state. It also scales and rounds bitmaps and computes a hex MD5 string.
 * The bitmap scalers write their output size into the shared static fields newWidth and newHeight,
 * so callers read those fields right after the call and before the next scaling call overwrites
 * them. The main-thread Handler is created lazily and then reused by every later caller.
 */
package com.bralefen.yuewan.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.bralefen.R;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GlobalUtils {
	public static int imageMode;
	/**
	 * Side output of setDataByWH, getFitDrawable and compressBitmapByWH(Activity, byte[]); it
	 * holds the size from whichever of them ran last.
	 */
	public static int newHeight;
	public static int newWidth;
	private static final String FOLDER_PICTURE = "";
	private static final String FOLDER_ALBUM = "";
	public static final String packageName = "";
	public static final String className = "com.bralefen.profile.ta.PersonalActivity";
	public static final String pictureClassName = "com.bralefen.imchat.pickimage.PickImageActivity";
	public static final String CaneraClassName = "com.bralefen.imchat.pickimage.TakePicActivity";
	
	public static final String fromIM = "from_im";
	
	private static final int IMAGE_MODE_ONE = 30;
	private static final int IMAGE_MODE_TWO = 31;
	private static final int IMAGE_MODE_THREE = 32;
	public static final int CHAT_NO_NET = 57;
	private static Handler handler;

	private static final int SOFT_KEYBOARD_FLAGS = 0;
	
	/**
	 * 跳转到主页面的“我的”标签页
	 * @param context
     */
	public static void jumpToBralefenMyTab(Context context){
		// Opens the main screen with tab_index as the string "4" and me_tab_index as the int 1;
		// the receiver must read each extra with the matching type.
		Intent mIntent = new Intent(Intent.ACTION_MAIN);
		ComponentName componentName  = new ComponentName("", "com.bralefen.main.MainActivity");
		mIntent.setComponent(componentName );
		mIntent.putExtra("tab_index",4+"");
        mIntent.putExtra("me_tab_index",1);
		mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-activity Context, which
		// cannot start an activity without it.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(mIntent);
	}
	/**
	 * 发放广告牌 默认为加载
	 */
	public static final int PUBLISH_PLACARD_DIALOG_MODE_LOADING = 0x35;
	/**
	 * 发放广告成功
	 */
	public static final int PUBLISH_PLACARD_DIALOG_MODE_SUCCESS = 0x36;
	/**
	 * 发放广告牌失败
	 */
	public static final int PUBLISH_PLACARD_DIALOG_MODE_FAILURE = 0x37;
	/**
	 * 清除广告牌
	 */
	public static final int PUBLISH_PLACARD_DIALOG_MODE_CLEAR = 0x38;
	
	public static Handler getHandler() {
		// Built on first use and then shared, so every caller posts to the same main-looper
		// Handler.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}
	
	public static BitmapDrawable BitmapToDrawable(Context context, Bitmap bm) {
		if(bm != null){
			return new BitmapDrawable(context.getResources(), bm);
		}else{
			return null;
		}
	}

	public static String getPictureFolder(Context mContext) {

		String path;
		// When external storage is mounted the folder lives under the public DCIM directory;
		// otherwise it falls back to the app's cache directory.
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			path = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM).getAbsolutePath()
							+ File.separator
							+ "";
		} else {
			path = mContext.getCacheDir() + File.separator + "";
		}

		File dir = new File(path);
		// mkdirs creates any missing parent directories; the path is returned whether or not
		// creation succeeded.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}
	
	/**
	 * Chooses a unit by powers of 1024 and keeps two decimals, e.g. 1536 bytes falls in the second
	 * branch and gives 1536/1024 = "1.50". A size of 0 returns at once without formatting.
	 */
	private static String FormetFileSize(long fileS) {

		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS == 0) {
			return fileSizeString;
		} else if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "";
		}
		return fileSizeString;

	}
	
	private static int getResourceDimen(Context activit ,int resId){
		return activit.getResources().getDimensionPixelSize(resId);
	}
	/**
	 * 判断输入的内容是否以空格结尾
	 * @param replayStr
	 * @return true是以空格结尾，false不是
	 */
	public static boolean isContentEndSpace(String replayStr) {
		if (replayStr.endsWith(" ")) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 获得圆角图片的方法
	 * 
	 * @param bitmap
	 * @param pixels
	 *            圆角半径
	 * @return Bitmap
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output;
		if(bitmap == null){
			return null;
		}else{
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(output);

		final int color = 0xffffffff;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the source pixels only where the white rounded rectangle drawn above is
		// opaque, so the corners outside the curve stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	public static BitmapDrawable getRoundBitmapDrawable(Bitmap mBitmap){
		if(mBitmap != null){
			// A radius of half the width turns a square bitmap into a circle, e.g. 100x100 gets
			// radius 50.
			return new BitmapDrawable(toRoundCorner(mBitmap, (mBitmap.getWidth()) / 2));
		}else{
			return null;
		}
	}

	public static boolean checkPermissions(Context context, String permission) {
		boolean result = false;
		PackageManager packageManager = context.getPackageManager();
		if (packageManager
				.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			result = true;
		}
		return result;
	}

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
	
	private static long getFileSize(File f) throws Exception {
		long size = 0;
		// available() on a freshly opened FileInputStream is used as the file's length; a missing
		// file is created empty and reported as size 0.
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			size = fis.available();
			fis.close();
		} else {
			f.createNewFile();

		}
		return size;
	}
	
	private static long getFileSizes(File f) throws Exception {
		long size = 0;
		File flist[] = f.listFiles();
		// Walks the tree recursively, adding the sizes of nested directories and files.
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSizes(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);

			}
		}
		return size;
	}
	
	public static String getAutoFileOrFilesSize(String filePath) {
		File file = new File(filePath);
		long blockSize = 0;
		if(file.isDirectory()){
			try {
				blockSize = getFileSizes(file);
			} catch (Exception e) {
				blockSize = 0;
				e.printStackTrace();
			}
		}else{
			try {
				blockSize = getFileSize(file);
			} catch (Exception e) {
				blockSize = 0;
				e.printStackTrace();
			}
		}
		String formatSize = FormetFileSize(blockSize);
		return formatSize;
	}
	
	public static void goActivity(Activity activity){
		// Only sets the transition; call it right after startActivity so the animation applies to
		// that launch.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/**
	 * eg: 该方法说明</br>
	 * 	传入的activity返回到上一个界面。
	 * @param 
	 */
	public static void finishActivity(Activity activity){
		
		activity.finish(); 
		// Called after finish() so the right-slide animations replace the default exit transition.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		
	}
	/**
	 * 获取键盘状态
	 * @param activity
	 */
	public static boolean getSoftKeyboardStatus(Activity activity){
		// Returns true only when the window's softInputMode is 0, meaning no state or adjust flags
		// are set on it.
		if(SOFT_KEYBOARD_FLAGS == activity.getWindow().getAttributes().softInputMode ){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 显示键盘
	 * @param context
	 * @param editText
	 */
	public static void showSoftKeyboard(Context context, View editText){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}
	
	/**
	 * 点击空白区域 键盘隐藏
	 * @param context
	 * @param editText
	 */
	public static void hidenSoftKeyboard(Context context, View editText) {
		if(context == null || editText == null){
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);  
		// HIDE_NOT_ALWAYS asks the framework not to close a keyboard the user opened explicitly;
		// the view only supplies the window token.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static boolean isEnglishMessage(String replayStr) {	
		if (replayStr.trim().matches("")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEnglishAtMessage(String replayStr) {
		replayStr = replayStr.trim();
		if (replayStr.matches("")) {
			return true;
		} else {
			return false;
		}
	}
	
	public static View getUpdateView(ListView lv, int position){
		// Maps the adapter position to a child index offset by one, e.g. first visible 10 and
		// position 12 give child 3; positions above the visible range return null.
		if(position - lv.getFirstVisiblePosition() >= 0){
			return lv.getChildAt(position - lv.getFirstVisiblePosition() +1);
		}else{
			return null;
		}
	}
	
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 传入bitmap图片的宽度与高度，将他们数值保存到int[],并得到一个对应的Matrix
	 * 
	 * @param activit
	 * @param bmp
	 * @param newWidthAndHeight
	 * @return
	 */
	public static Matrix setDataByWH(Activity activit, Bitmap bmp,
			int[] newWidthAndHeight) {
		Matrix matrix = null;
		if (bmp == null) {
			return matrix;
		}
		// w holds the bitmap height and h its width; the branches and the scaled sizes below use
		// them in that sense.
		int w = bmp.getHeight();
		int h = bmp.getWidth();
		if (h <= 0 || w <= 0)
			return matrix;
		// 获得当前窗口的宽度
		int displayWidth = getDisplayMetrics(activit).widthPixels;
		// Landscape bitmaps scale so their height matches dimen T11; portrait or square ones scale
		// their width to T10 on displays up to 720px wide, otherwise to T11.
		if (h > w) {
			float scaleHeight = ((float) getResourceDimen(activit,
					R.dimen.T11))
					/ w;
			// 将宽高进行缩放，进行坐标转换
			matrix = new Matrix();
			matrix.postScale(scaleHeight, scaleHeight);
			newWidth = (int) (h * scaleHeight);
			newHeight = (int) (w * scaleHeight);
			if (scaleHeight <= 0)
				return null;
		} else {
			// 根据屏幕大小进行不同宽度的缩放，具体值在values dimen文件夹的配置文件中
			float scaleHeight = ((float) (displayWidth <= 720 ? GlobalUtils
					.getResourceDimen(activit, R.dimen.T10) : GlobalUtils
					.getResourceDimen(activit, R.dimen.T11))) / h;
			// 将宽高进行缩放，进行坐标转换
			matrix = new Matrix();
			matrix.postScale(scaleHeight, scaleHeight);
			newWidth = (int) (h * scaleHeight);
			newHeight = (int) (bmp.getHeight() * scaleHeight);
			if (scaleHeight <= 0)
				return null;
		}
		// The caller's array must have at least two slots: width at index 0 and height at index 1.
		newWidthAndHeight[0] = newWidth;
		newWidthAndHeight[1] = newHeight;
		return matrix;
	}
	public static Bitmap getFitDrawable(Activity activit, String iconPath,
			int pixels) {
		// Decodes the file at full size; a path that cannot be decoded yields null.
		Bitmap bmp = BitmapFactory.decodeFile(iconPath);
		Bitmap output = null;
		if (bmp == null) {
			return output;
		}
		Bitmap newBmp = null;

		int w = bmp.getHeight();
		int h = bmp.getWidth();
		if (h <= 0 || w <= 0)
			return output;
		// 获得当前窗口的宽度
		int displayWidth = getDisplayMetrics(activit).widthPixels;
		float scaleHeight;
		if (h > w) {
			scaleHeight = ((float) getResourceDimen(activit,
					R.dimen.T11))
					/ w;
		} else {
			scaleHeight = ((float) (displayWidth <= 720 ? getResourceDimen(activit,
					R.dimen.T10) : getResourceDimen(activit, R.dimen.T11) ))
					/ h;

		}
		if (scaleHeight <= 0)
			return output;
		// 将宽高进行缩放，进行坐标转换
		Matrix matrix = new Matrix();
		matrix.postScale(scaleHeight, scaleHeight);
		// Scales the whole bitmap with filtering; createBitmap may return the source itself, so
		// the original is recycled only when a new bitmap was made.
		newBmp = Bitmap.createBitmap(bmp, 0, 0, h, w, matrix, true);
		if (!newBmp.equals(bmp)) {
			bmp.recycle();
		}
		newHeight = newBmp.getHeight();
		newWidth = newBmp.getWidth();
		// Same rounded-corner mask as toRoundCorner, applied to the scaled bitmap, which is
		// recycled once it has been drawn into output.
		output = Bitmap.createBitmap(newBmp.getWidth(), newBmp.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xffffffff;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, newBmp.getWidth(), newBmp.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(newBmp, rect, rect, paint);
		newBmp.recycle();

		return output;
	}
	/**
	 * 压缩图片</br>
	 * @param activit
	 * @param data
	 * @return
	 */
	public static Bitmap compressBitmapByWH(Activity activit, byte[] data) {
		// Same sizing rules as getFitDrawable but without rounding; the decoded original is not
		// recycled here.
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		Bitmap newBmp = null;
		Bitmap output = null;
		if (bmp == null) {
			return output;
		}
		int w = bmp.getHeight();
		int h = bmp.getWidth();
		if (h <= 0 || w <= 0)
			return output;
		// 获得当前窗口的宽度
		int displayWidth = getDisplayMetrics(activit).widthPixels;
		float scaleHeight;
		if (h > w) {
			scaleHeight = ((float) getResourceDimen(activit,
					R.dimen.T11))
					/ w;
		} else {
			// 根据屏幕大小进行不同宽度的缩放，具体值在values dimen文件夹的配置文件中
			scaleHeight = ((float) (displayWidth <= 720 ? getResourceDimen(activit,
					R.dimen.T10) : getResourceDimen(activit, R.dimen.T11)))
					/ h;

		}
		if (scaleHeight <= 0)
			return null;
		// 将宽高进行缩放，进行坐标转换
		Matrix matrix = new Matrix();
		matrix.postScale(scaleHeight, scaleHeight);
		newBmp = Bitmap.createBitmap(bmp, 0, 0, h, w, matrix, true);
		newHeight = newBmp.getHeight();
		newWidth = newBmp.getWidth();
		return newBmp;
	}
	/**
	 * 传入bitmap图片的字节流，只进行压缩 不用实现圆角图片
	 * 
	 * @param data
	 * @return
	 */
	public static Bitmap compressBitmapByWH(byte[] data, int destWidth,
			int destHeight) {
		Bitmap newBmp = null;
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bmp == null) {
			return newBmp;
		}
		int w = bmp.getHeight();
		int h = bmp.getWidth();
		// 将宽高进行缩放，进行坐标转换
		Matrix matrix = new Matrix();
		// Scales uniformly by destWidth divided by the source width, e.g. 800x600 with destWidth
		// 400 gives scale 0.5 and a 400x300 result.
		float scale = ((float) destWidth) / (float) h;
		matrix.postScale(scale, scale);
		newBmp = Bitmap.createBitmap(bmp, 0, 0, h, w, matrix, true);
		return newBmp;
	}
	public static Bitmap getNameBitmap(Context context, EditText editText,String nickName){
		
        Paint paint= new Paint();
        paint.setColor(context.getResources().getColor(R.color.FC5));
        paint.setAntiAlias(true);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.T1));
        int hitetmp = 0;
        //得到文字的边界
        Rect rect = new Rect();
        hitetmp = Tools.getFontHeight(paint);
        paint.getTextBounds(nickName, 0, nickName.length(), rect);
        // The bitmap height comes from Tools.getFontHeight rather than the tight text bounds, so
        // every name gets the same line height.
        rect.bottom = hitetmp;
        
        int width = (int) paint.measureText(nickName);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        Log.i("", "--GlobalUtils--getNameBitmap--descent-->>" + (int)(Math.abs(fontMetrics.descent)));
          Bitmap bitmapRect = Bitmap.createBitmap(width, rect.height()  , Bitmap.Config.ARGB_8888);
          Canvas canvasRect = new Canvas(bitmapRect);
          canvasRect.drawColor(0x00000000);
        
        // Centres the text vertically, e.g. height 40, ascent -30 and descent 8 give baseline 20 +
        // (30 - 8)/2 = 31.
        float baselineY = (rect.height()/2) + (Math.abs(fontMetrics.ascent)  -  fontMetrics.descent)/2 ; 
        canvasRect.drawText(nickName, rect.left, baselineY, paint);
		
		return bitmapRect;
	}
	/** 
	 * 计算指定的 Paint 的 baseLine 到 CenterY 的距离 
	 * @param paint
	 * @return
	 */  
	public static int distanceOfBaselineAndCenterY(Paint paint) {
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		// Half the font height minus descent, e.g. ascent -30 and descent 8 give 38/2 - 8 = 11.
		return (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
	}
	
	public static String formatCurrentTime(){
		Date date = new Date();
		SimpleDateFormat simpledate = new SimpleDateFormat("yyyy-MM-dd");
		return simpledate.format(date);
	}
	
	public static int getWindowWidth(Context context){    
		WindowManager wm = (WindowManager)context.getSystemService(android.content.Context.WINDOW_SERVICE);    
		return wm.getDefaultDisplay().getWidth(); 
	}
	/**
	 * 按包名与类名启动其他应用的页面
	 * @param activity
	 * @param packageName
	 * @param className
	 */
	public static void throwPackageStartActivity(Activity activity,String packageName, String className,long id){

			Intent intent = new Intent();
			intent.setClassName(packageName, className);
			// The id is sent as a string extra, with the from extra fixed to "group_chat".
			intent.putExtra("userid", String.valueOf(id));
			intent.putExtra("from", "group_chat");
			activity.startActivity(intent);

	}

	/**
     * 检查当前网络是否可用
     *
     * @return
     */
    public static boolean getInternetState(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        // Returns true as soon as any network reports CONNECTED; no network or no service gives
        // false.
        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
    /**
     * 
     * @param inbuf 需要摘要的内容
     * @return  返回摘要的十六进制内容
     */
    public static String getMD5code(String inbuf){
    	try {  
    		MessageDigest m;
    		m = MessageDigest.getInstance("");
            m.update(inbuf.getBytes()); 
    		byte[] s = m.digest();
    		StringBuffer result = new StringBuffer("");
    		for (int i = 0;i < s.length; i++){
    			// Bytes are signed, so negatives get 256 added to bring them into 0-255, and
    			// values under 16 get a leading zero, e.g. -1 becomes "ff" and 10 becomes "0a".
    			int tempInt = s[i];
    			if(tempInt <0)
    				tempInt +=256;
    			if(tempInt < 16)
    				result.append("0");
    			result.append(Integer.toHexString((tempInt)));
    		}
    		return result.toString();
    	}
    	catch(Exception e) {
    		// Any failure, such as an unavailable digest algorithm, produces an empty result
    		// rather than an exception.
    		return "";
    	} 
    }
    
}
