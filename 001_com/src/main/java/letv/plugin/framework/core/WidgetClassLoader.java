package letv.plugin.framework.core;

import java.io.IOException;
import java.io.InputStream;

import letv.plugin.framework.utils.IOUtils;

/**
 * STAND-IN for the widget's dex class loader: on the JVM there is no dex to load, and the widget's
 * classes sit on the program's own class path. This loader defines the widget's classes itself
 * from its parent's class files, so that the widget gets its own copies and its own statics, as a
 * real plugin does. The platform, the plugin framework and the types host and widget share are
 * handed to the parent, so both sides see one copy of them.
 */
final class WidgetClassLoader extends ClassLoader {

	/** The platform (what Android's boot class path holds) and the plugin framework. */
	private static final String[] HOST_PACKAGES = {
			"java.", "javax.", "jdk.", "sun.", "com.sun.", "android.", "com.android.", "dalvik.",
			"libcore.", "org.json.", "org.xmlpull.", "org.w3c.", "org.xml.", "org.apache.http.",
			"org.robolectric.", "letv.plugin.framework." };

	/**
	 * The types host and widget share: the SDK's interface the host drives, and the types in its
	 * signatures.
	 */
	private static final String[] SHARED_CLASSES = {
			"com.letv.livesdk.ILiveSdkInteract",
			"com.letv.livesdk.OnLiveDataUpdateListener",
			"com.letv.livesdk.PlayUrlCallback" };

	WidgetClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (isHostClass(name)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				InputStream is = getParent().getResourceAsStream(name.replace('.', '/') + ".class");
				if (is == null) {
					return super.loadClass(name, resolve);
				}
				try {
					byte[] bytes = is.readAllBytes();
					c = defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				} finally {
					IOUtils.closeStream(is);
				}
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	private static boolean isHostClass(String name) {
		for (String prefix : HOST_PACKAGES) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		for (String shared : SHARED_CLASSES) {
			if (name.equals(shared) || name.startsWith(shared + "$")) {
				return true;
			}
		}
		return false;
	}
}
