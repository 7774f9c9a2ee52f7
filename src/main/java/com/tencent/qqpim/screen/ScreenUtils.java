/*
 * Caches the system display metrics in static fields and converts dp values to pixels. Each getter
 * loads all metrics on first use, which it detects by its cached value still being zero or less.
 * Later calls reuse the cached numbers, so the sizes reflect the display as it was at that first
 * load.
 */
package com.tencent.qqpim.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtils {
	private static float widthScale;
	private static float density;
	private static float scaledDensity;
	private static int screenWidth;
	private static int screenHeight;
	private static int densityDpi;
	private static int defaultTextSizePx = -1;
	private static int reservedSize;

	private static void loadDisplayMetrics() {
		Resources res = Resources.getSystem();
		DisplayMetrics metrics = res.getDisplayMetrics();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		density = metrics.density;
		densityDpi = metrics.densityDpi;
		scaledDensity = metrics.scaledDensity;
		// Width measured against a 360-unit design width, so a screen 1080 px wide gives 3.0.
		widthScale = screenWidth / 360.0f;
		
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth() {
		int screenW = screenWidth;
		if (screenW == 0) {
			loadDisplayMetrics();
			screenW = screenWidth;
		}
		return screenW;
	}
	
	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight() {
		int screenH = screenHeight;
		if (screenH == 0) {
			loadDisplayMetrics();
			screenH = screenHeight;
		}
		return screenH;
	}

	/**
	 * 获得屏幕密度
	 */
	public static float getDensity() {
		float den = density;
		if (den <= 0) {
			loadDisplayMetrics();
			den = density;
		}
		return den;
	}

	/**
	 * 获得屏幕宽度比例
	 */
	public static float getWidthScale() {
		float widthS = widthScale;
		if (widthS <= 0) {
			loadDisplayMetrics();
			widthS = widthScale;
		}
		return widthS;
	}

	/**
	 * dp 转换为 px, 按照 360dp 收缩比例进行适当收缩
	 */
	public static int scaledDpToPx(float dp) {
		float widthS = getWidthScale();
		// Adding 0.5 before the int cast rounds positive results to the nearest whole pixel. At
		// scale 3.0, 10 dp gives 30 px and 10.3 dp gives (int) 31.4, which is 31.
		return (int) (dp * widthS + 0.5f);
	}

	/**
	 * dp 转换为 px
	 */
	public static int dpToPx(float dp) {
		// Unlike scaledDpToPx, this follows screen density, not width. At density 2.75, 16 dp
		// gives 44 px on any screen width.
		float densityS = getDensity();
		return (int) (dp * densityS + 0.5f);
	}

	/**
	 * 获取默认的文字大小
	 */
	public static int getDefaultTextSizePx() {
		int textSize = 0;
		float scale = scaledDensity;
		// After a load, the line below reads the field, not the local copy, so it uses the freshly
		// loaded value. At scaledDensity 2.0, 13 sp becomes (int) 26.5, which is 26 px.
		if (scale <= 0) {
			loadDisplayMetrics();
		}

		// 根据 scaledDensity 转换为 px
        textSize = (int)(13 * scaledDensity + 0.5f);

		return textSize;
	}
}
