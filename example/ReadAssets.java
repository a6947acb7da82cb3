// Does the runtime's part: reads each asset path given through AssetCryptImpl.
import com.fenvivio.AssetCryptImpl;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class ReadAssets
{
	/**
	 * Each argument is one asset path, so running with none prints nothing.
	 */
	public static void main(String[] paths)
	{
		KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();
		for (String path : paths)
		{
			String data = crypt.readAsset(path);
			// Null marks an unknown path, so it is checked before length, which counts characters
			// rather than showing content.
			System.out.println(data == null ? path + ": no such asset" : path + ": " + data.length());
		}
	}
}
