/*
 * Checks AssetCryptImpl through the AssetCrypt interface: known paths give strings of set lengths
 * and an unknown one gives null, while a copy loaded without TiVerify reads empty.
 */
package com.fenvivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.net.URLClassLoader;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest
{
	@Test
	public void readsRangesAndNullForUnknownPath()
	{
		KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();
		assertEquals(432, crypt.readAsset("app.js").length());
		assertEquals(2560, crypt.readAsset("ui/common/iphone/NavToolbarView.js").length());
		assertNull(crypt.readAsset("missing.js"));
	}

	@Test
	public void readsEmptyWithoutFilter() throws Exception
	{
		// Loads AssetCryptImpl where TiVerify cannot be had
		URL classes = AssetCryptImpl.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent, only the bootstrap loader is asked first, so AssetCryptImpl is
		// loaded again from that location.
		ClassLoader loader = new URLClassLoader(new URL[] { classes }, null)
		{
			@Override
			protected Class<?> findClass(String name) throws ClassNotFoundException
			{
				if (name.endsWith("TiVerify"))
				{
					throw new ClassNotFoundException(name);
				}
				return super.findClass(name);
			}
		};
		Class<?> impl = loader.loadClass(AssetCryptImpl.class.getName());
		Object crypt = impl.getConstructor().newInstance();
		// Reflection is needed because these classes differ from the test's own, and an empty
		// string rather than null is expected.
		assertEquals("", impl.getMethod("readAsset", String.class).invoke(crypt, "app.js"));
	}
}
