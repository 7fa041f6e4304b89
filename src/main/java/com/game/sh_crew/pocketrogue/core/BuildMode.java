/*
 * Holds a global build mode flag that both checks compare against. MODE is public and not final,
 * so any code can change it at runtime and both checks follow at once.
 */
package com.game.sh_crew.pocketrogue.core;

/********************************************
 * 
 * 	・ビルドモード切替判定処理
 *
 ********************************************/
public class BuildMode {
	


	private static final int MODE_DEBUG = 0;//デバッグモード定数
	private static final int MODE_RELEASE = 1;//リリースモード定数
	
	/**
	 * Any value other than 0 or 1 makes both isDebug and isRelease return false.
	 */
	public static int MODE = MODE_RELEASE;//ゲームモード
	
	// デバッグモード判定
	public static boolean isDebug(){
		if(MODE == MODE_DEBUG){
			return true;
		}
		return false;
	}
	
	
	// リリースモード判定
	public static boolean isRelease(){
		if(MODE == MODE_RELEASE){
			return true;
		}
		return false;
	}
	

}
