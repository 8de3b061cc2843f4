package letv.plugin.framework.base;

import android.os.Bundle;

/**
 * A widget's entry point, named by the meta-data "widgetActivator" of its manifest. The host
 * calls start once the widget's context and Application are up.
 */
public interface WidgetActivator {

    void start(WidgetContext ctx, Bundle parameter) throws Exception;

    void start(WidgetContext ctx) throws Exception;

    void stop(WidgetContext ctx) throws Exception;
}
