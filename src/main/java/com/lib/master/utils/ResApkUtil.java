/*
 * Loads a resource APK shipped in assets without installing it. The APK is copied once into the
 * app's files directory. Its R classes are then read through a DexClassLoader, and its resources
 * are opened through an AssetManager built by reflection. copyAssetsFile2Store must have run
 * before getIdsFromType or getUnInstalledResource, since both read the copied file.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lib.master.constance.Constance;
import com.master.utils.LogUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ResApkUtil {
	private Context context;
	private String apkName;

	public ResApkUtil(Context context, String apkName) {
		this.context = context;
		this.apkName = apkName;
	}

	/**
	 * The asset name is reused as the file name, so the copy and both loaders agree on one path.
	 */
	private String getApkPath() {
		return context.getFilesDir().getAbsolutePath() + "/" + apkName;
	}

	/**
	 * Returns null when the asset cannot be opened or decoded.
	 */
	public static Bitmap getBitmapFromAssets(Context context, String fileName) {
		Bitmap bitmap = null;
		InputStream open;
		try {
			open = context.getAssets().open(fileName);
			bitmap = BitmapFactory.decodeStream(open);
			open.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * 把插件复制到手机某个位置
	 */
	public void copyAssetsFile2Store() throws IOException {
		File file = new File(getApkPath());
		// An existing file is never replaced, so a changed asset is not copied again while an old
		// copy remains.
		if (!file.exists()) {
			// Copied into a temporary file that is renamed once complete, so a failed or
			// interrupted copy leaves no plugin file behind.
			File temp = new File(getApkPath() + ".tmp");
			LogUtil.d("开始复制:" + getApkPath());
			InputStream open = context.getAssets().open(apkName);
			OutputStream outputStream = new FileOutputStream(temp);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = open.read(buffer)) > 0) {
				outputStream.write(buffer, 0, len);
			}
			open.close();
			outputStream.flush();
			outputStream.close();
			temp.renameTo(file);
		}
	}

	public Map<String, Integer> getIdsFromType(String type) {
		Map<String, Integer> ids = new HashMap<String, Integer>();
		// DexClassLoader needs a private writable directory for its optimized output, which getDir
		// provides.
		String dexOutputPath = context.getDir("dex", 0).getAbsolutePath();
		ClassLoader loader = new DexClassLoader(getApkPath(), dexOutputPath,
				null, context.getClassLoader());

		try {
			// Builds the nested class name, for example the package followed by R$layout for type
			// "layout".
			String className = String.format("%s.R$%s", Constance.RES_APK_PACKAGE_NAME,
					type);
			Class<?> forName = loader.loadClass(className);
			Field[] declaredFields = forName.getDeclaredFields();

			for (Field field : declaredFields) {
				// R class fields are static ints, so the object passed to getInt is ignored; each
				// field name maps to its resource id.
				int id = field.getInt(new Object());
				ids.put(field.getName(), id);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return ids;
	}

	/**
	 * 获取未安装的插件资源
	 */
	public Resources getUnInstalledResource() {

		try {
			Class<?> assetManagerClass = Class
					.forName("android.content.res.AssetManager");
			Object assetManager = assetManagerClass.newInstance();
			Method addAssetPathMethods = assetManagerClass.getDeclaredMethod(
					"addAssetPath", String.class);
			// addAssetPath makes the copied APK the source of this AssetManager's resources.
			addAssetPathMethods.invoke(assetManager, getApkPath());
			Resources superResources = context.getResources();
			Class<?> internalResources = Resources.class;
			// The new Resources shares the host's display metrics and configuration, so density
			// and locale qualifiers resolve as they do for the app itself.
			Constructor<?> resConstructor = internalResources
					.getConstructor(assetManagerClass, superResources
							.getDisplayMetrics().getClass(), superResources
							.getConfiguration().getClass());
			Resources resources = (Resources) resConstructor.newInstance(
					assetManager, superResources.getDisplayMetrics(),
					superResources.getConfiguration());
			return resources;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Any reflection failure ends here with null.
		return null;
	}
}
