/*
 * Receives each WidgetEvent a widget sends, such as a start beginning, ending or failing.
 */
package letv.plugin.framework.listener;

import letv.plugin.framework.event.WidgetEvent;

public interface WidgetEventListener {

    void onWidgetEvent(WidgetEvent event);
}
