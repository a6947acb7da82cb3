// Stand-in for the runtime's KrollAssetHelper: only the interface that asset readers implement.
package org.appcelerator.kroll.util;

public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		String readAsset(String path);
	}
}
