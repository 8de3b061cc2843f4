package letv.plugin.framework.core.manifest;

/**
 * A widget's light manifest. WidgetImpl only holds one; nothing reads from it.
 */
public class WidgetLightManifest {
}
