/*
 * Serves bundled script assets by path from one shared byte array. The array is built once from a
 * character buffer encoded as ISO-8859-1, and a fixed map gives each path an offset and a length
 * into it. readAsset looks up the path, passes the array and that range to a filter method of
 * TiVerify found by reflection, and turns the returned bytes into a String.
 */
package com.fenvivio;

import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * ISO-8859-1 writes one byte per character, so a character's index in the buffer matches its
	 * byte index here.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	private static final Map<String, Range> assets = initAssets();

	private static CharBuffer initAssetsBytes()
	{
		// The capacity of 15149 covers the last range, which ends at 12544 + 2560 = 15104.
		CharBuffer assets = CharBuffer.allocate(15149);
 		assets.append("");
		((Buffer) assets).rewind();
		
		return assets;
	}

	private static Map<String, Range> initAssets()
	{
		Map<String, Range> mapAssets = new HashMap<String, Range>();
        // The ranges lie end to end: each offset is the previous offset plus its length, for
        // example 0 + 1232 = 1232 for the second entry.
        mapAssets.put("ui/common/android/FirstView.js", new Range(0, 1232));
        mapAssets.put("ui/common/iphone/LoadingView.js", new Range(1232, 352));
        mapAssets.put("ui/common/iphone/ApplicationWindow.js", new Range(1584, 3488));
        mapAssets.put("ui/common/android/NavToolbarView.js", new Range(5072, 2608));
        mapAssets.put("app.js", new Range(7680, 432));
        mapAssets.put("ui/common/android/LoadingView.js", new Range(8112, 352));
        mapAssets.put("ui/common/android/MessageWindow.js", new Range(8464, 576));
        mapAssets.put("ui/common/iphone/FirstView.js", new Range(9040, 608));
        mapAssets.put("ui/common/iphone/MessageWindow.js", new Range(9648, 576));
        mapAssets.put("ui/common/android/ApplicationWindow.js", new Range(10224, 2320));
        mapAssets.put("ui/common/iphone/NavToolbarView.js", new Range(12544, 2560));
        

        return Collections.unmodifiableMap(mapAssets);
	}

	// Returns the asset's data filtered through TiVerify,
	// or null for an unknown path.
	@Override
	public String readAsset(String path)
	{
		Range range = assets.get(path);
		if (range == null) {
		    return null;
		}
		// The String uses the platform default charset, and a failed filter yields an empty string
		// rather than null.
		return new String(filterDataInRange(assetsBytes, range.offset, range.length));
	}

	private static byte[] filterDataInRange(byte[] data, int offset, int length) {
	    byte[] buffer = new byte[0];
	    try
	    {
	        Class<?> verifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
	        // The lookup matches the exact parameter types byte[], int, int.
	        Method filterDataInRange = verifyClass.getMethod("filterDataInRange", data.getClass(), Integer.TYPE, Integer.TYPE);
	        buffer = (byte[]) filterDataInRange.invoke(verifyClass, data, offset, length);
	    }
	    catch (Exception e)
	    {
	        // Any reflection or filter failure is logged and the empty buffer is returned instead
	        // of throwing.
	        Log.e("AssetCryptImpl", "Unable to load asset data.", e);
	    }

	    return buffer;
	}
	
	/**
	 * The offset and length, in bytes, of one asset within assetsBytes.
	 */
	private static class Range
	{
		int offset;
		int length;

		public Range(int offset, int length)
		{
			this.offset = offset;
			this.length = length;
		}
	}
}
