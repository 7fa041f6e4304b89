/*
 * Shared static helpers: full-width text conversion, int and boolean mapping, version lookup,
 * number and pattern checks, string splitting, image loading and recoloring, TextView font setup,
 * and random numbers. Monster images flow from getBitmapMonster into
 * getBitmapAnotherColor(Resources, int, int). That method loads the image by resource id, tints it
 * with a lighting filter, and scales it to the character size read from GameState's quest view
 * controller. The file-name loaders resolve names through the activity GameState holds, so that
 * singleton needs its activity first.
 */
package com.game.sh_crew.pocketrogue.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

/**
 * ゲーム共通処理クラス
 */
public class GameUtils {

	// 改行コード
	  public static final String LF = "\n";
	  
	  
	/**
	 * 数値を全角文字列に変換
	 * @param value
	 * @return
	 */
	  public static String toZenkaku(int value){
		 return toZenkaku(String.valueOf(value));
	  }	  

	
	/**
	 * 文字列を全角文字に変換
	 * @param value
	 * @return
	 */
	  public static String toZenkaku(String value){
		// Only ASCII digits and letters move to the full-width block by adding 0xfee0; for example
		// '1' (0x31) becomes 0xff11 and "Lv10" becomes "Ｌｖ１０". Spaces, signs and every other char
		// stay as they are, so -5 becomes "-５".
		StringBuilder sb = new StringBuilder(value);
	    for (int i = 0; i < sb.length(); i++) {
	      char c = sb.charAt(i);
	      if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')){
	        sb.setCharAt(i, (char) (c + 0xfee0));
	      }
	    }
	    return sb.toString();
	  }	  

	
	/**
	 * boolean値を数値に変換
	 * 
	 */
	 public static int toNumber(boolean value){
		 return  value ? 1 : 0;
	 }
		
	
	/**
	 * 数値をboolean値に変換
	 * 
	 */
	 public static boolean toBoolean(int value){
		 // Only exactly 1 maps to true, and 2 or -1 give false, so this reverses toNumber only for
		 // 0 and 1.
		 return  value == 1 ? true : false;
	 }
	 
	
	/**
	 * アプリのバージョン名取得
	 * @param context
	 * @return
	 */
	 public static String getVersionName(Context context) throws Exception{
		  
		  	// Flags 0 asks for no extra package data. A missing package surfaces through the
		  	// declared checked exception.
		  	PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		  	
		  	return packageInfo.versionName;
	 }
	 
	 /**
	  * 数字チェック処理
	  * 
	  */
	 public static boolean isNumber(String value){
    	// Relies on Integer.parseInt, so "12.5", "", null and values past the int range such as
    	// "2147483648" all log and return false. A leading '-' or '+' is accepted.
    	try {
			Integer.parseInt(value);
			return true;
		} catch (Exception e) {
			Logger.error("not number");
		}
    	return false;
	 }
	
	 
	// 文字列のマッチ判定処理
	 public static boolean isMatch(String text , String searchWord){
 		// searchWord is treated as a regex, so '.' or '(' act as pattern syntax. matches() must
 		// cover the whole text and '.' does not match line breaks, so text containing a newline
 		// does not match.
 		String patternText = ".*" + searchWord + ".*";
 		if(text.matches(patternText)){
 			return true;
 		}
 		return false;
	 }
	 
	 // 文字列の分割処理
	 public static List<String>  split(String text , String searchWord){
			
		 // searchWord is a regex here too, and limit 0 drops trailing empty parts: "a,b,," split
		 // on "," gives [a, b]. The list is fixed-size and backed by the array, so add and remove
		 // throw.
		 return Arrays.asList(text.split(searchWord, 0));

	 }
	 
	 /**
	  * 色違いのリサイズ済みBitmap取得
	  */
	 public static Bitmap getBitmapAnotherColor(Resources res,int resId , int color){
		// リソースのBitmap取得
		 Bitmap bitmap = GameUtils.getBitmapByImageFileName(res,resId);
		 // 色変更
		 Bitmap bitmapChanged = GameUtils.getBitmapAnotherColor(bitmap,color);
		 // リサイズされたBitmap取得
		 Bitmap resizedBitmap = Bitmap.createScaledBitmap(
				 bitmapChanged,
				 GameState.instance().getQuestViewController().getCharactorReductionRatioX(),
				 GameState.instance().getQuestViewController().getCharactorReductionRatioY(),
				 false);
		 
		 // The false flag turns off bilinear filtering when scaling, and the target width and
		 // height come from the quest view controller's ratio getters.
		 return resizedBitmap;
	 }
	 
	 
	 /*****************************
	  * モンスター用Bitmap取得
	  *****************************/
	 public static Bitmap getBitmapMonster(Resources res , int rscId , MstMonster mstMonster) {
		
		 // The tint comes from the monster's type, so monsters of one type get the same recolor of
		 // rscId.
		 int color = mstMonster.getMonsterType().getColor();
		 
		// 色違いBitmap取得
		Bitmap bitmap = GameUtils.getBitmapAnotherColor(res , rscId , color );
		return bitmap;
	 }
	 
	 /*****************************
	  * Bitmapの色を置き換える
	  *****************************/
	 public static Bitmap getBitmapAnotherColor(Bitmap bitMap , int tarColor) {
	     
	 	  // The passed bitmap is recycled right after copying, so callers must not draw or reuse
	 	  // it. The mutable copy is what gets filtered and returned.
	 	  Bitmap working = bitMap.copy(Bitmap.Config.ARGB_8888, true);
	 	  bitMap.recycle();

	 	  Canvas c = new Canvas(working);

	 	  // The top-left pixel is the reference colour the filter multiplies by.
	 	  int srcColor = working.getPixel(0, 0);

	 	  
	 	  // Each RGB channel is multiplied by srcColor's channel / 255, has tarColor's channel
	 	  // added and is clamped to 255, while alpha stays untouched. Example: red 200 with
	 	  // reference red 128 and target red 50 gives about 100 + 50 = 150.
	 	  LightingColorFilter lcf = new LightingColorFilter(srcColor,  tarColor);
	 	  Paint paint = new Paint();
	 	  paint.setColorFilter(lcf);
	 	  // Drawing the copy onto its own canvas at 0,0 applies the filter to its pixels in place.
	 	  c.drawBitmap(working, 0.0f, 0.0f, paint);
	 	  return working;
	 }

	 /*************************************************
	  * TextViewへの外部フォント設定処理
	  */
	 public static TextView getTextView(View view , Context context){
	     
		 TextView textView = (TextView) view;
		 
		 // The font is loaded from assets again on every call.
		 Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"PixelMplus12-Regular.ttf");
		 textView.setTypeface(typeFace);
		 
	      
           //////////////////////
           // 効果音ＯＦＦ
           //////////////////////
	      textView.setSoundEffectsEnabled(false);
	      textView.setClickable(true);
	     
		// デバイスの端末のフォントの影響で表示が見にくいので、フォントサイズ変更
		   float fFontScale = Settings.System.getFloat(
		     context.getContentResolver() ,
		     Settings.System.FONT_SCALE ,
		     1f );
		  
		   // getTextSize returns pixels already scaled by the system font scale, so dividing
		   // undoes it. For example, 24 px at scale 1.5 gives 16 px, which is set below in raw
		   // pixels so it is not scaled again.
		   float fFontSize = textView.getTextSize() / fFontScale ;
		   
		   Logger.debug("scale=" + fFontScale);
		   Logger.debug("size=" + fFontSize);
		   
		   
		   textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFontSize);
	      
	      return textView;
	     
	 }
	 
	 

	/**
	 * ファイル名から画像のリソースID取得
	 */
	public static int getImgRscId(String fileName) throws Exception{
		
		// getIdentifier returns 0 rather than throwing when no drawable has that name.
		Resources resources = GameState.instance().getActivity().getResources();
		
		int resourceId = resources.getIdentifier(fileName, "drawable" ,
				GameState.instance().getActivity().getPackageName());
		
		return resourceId;
	}
	
	 /**
	  * ファイル名からBitmap取得処理
	  * 
	  */
	public static Bitmap getBitmapByImageFileName(Resources resources,
			String fileName) throws Exception{
		// 画像ファイル取得
		InputStream inputStream = null;
		try {
			// A name with no drawable yields id 0, so openRawResource throws
			// Resources.NotFoundException and the catch passes it on unchanged.
			inputStream = resources.openRawResource(getImgRscId(fileName));
		} catch (Exception e) {
			throw e;
		}
		
		// decodeStream returns null when the data is not a decodable image.
		Bitmap bitMap = BitmapFactory.decodeStream(inputStream);
		inputStream.close();
		
		return bitMap;
	}
	
	 /**
	  * リソースIDからBitmap取得処理
	  * 
	  */
	public static Bitmap getBitmapByImageFileName(Resources resources,
			int resourceId){
		// 画像ファイル取得
		InputStream inputStream = resources.openRawResource(resourceId);
		
		Bitmap bitMap = BitmapFactory.decodeStream(inputStream);
		// Unlike the file-name overload, which declares its exceptions, this one swallows a
		// failure to close.
		try {
			inputStream.close();
		} catch (IOException e) {
			// the bitmap is already decoded
		}
		
		return bitMap;
	}
	
	 /**
	  * ０はじまりのランダムな値取得処理
	  * 
	  */
	 public static int getRandomNumZeroStart(int range){
		 
		 SecureRandom secureRandom;
		 
		 try {
			 // A fresh SHA1PRNG generator is fetched on every call.
			 secureRandom = SecureRandom.getInstance("SHA1PRNG");
			 return secureRandom.nextInt(range); // 0 以上 range 未満の乱数を生成
		} catch (Exception e) {
			
			// 例外が発生した場合旧ルーチンで処理
			 double rand;
			 
			 // Reached when the algorithm is unavailable or nextInt rejects a range of 0 or less.
			 // Here range 0 returns 0, and a negative range such as -5 gives a value from -4 to 0.
			 rand = Math.random();
			 
			// 端数切り捨て
			// 0〜(range - 1)までの一様乱数
			 int randomNum = (int) (rand * range);
			 
		     return randomNum;
		}
	 	}
	 /**
	  * Math.randomによる０はじまりのランダムな値取得処理
	  * 
	  */
		 public static int getRandomNumber(int range){

			 double rand;
			 
			 // Math.random lies in [0, 1) and the cast truncates; range 6 with 0.999 gives 5.994,
			 // so 5, and range 0 always gives 0.
			 rand = Math.random();
			 
			// 0〜(range - 1)までの一様乱数
			 int randomNum = (int) (rand * range);
			 
		     return randomNum;
		}
	 
	 
}
